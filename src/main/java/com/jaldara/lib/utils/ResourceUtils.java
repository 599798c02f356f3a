/*
 * Looks up Android resource IDs by name at run time, using reflection on the R$<type> nested class
 * of the context's package. Each typed getter only fixes the type string and delegates to
 * getResource.
 */
package com.jaldara.lib.utils;

import java.lang.reflect.Field;

import android.content.Context;

public class ResourceUtils {

	// 根据Name获取Drawable的ID
	public static int getDrawableID(Context cxt, String name) {
		return getResource(cxt, "drawable", name);
	}

	// 根据Name获取String的ID
	public static int getStringID(Context cxt, String name) {
		return getResource(cxt, "string", name);
	}

	// 根据Name获取Color的ID
	public static int getColorID(Context cxt, String name) {
		return getResource(cxt, "color", name);
	}

	// 根据Name获取ID
	public static int getID(Context cxt, String name) {
		return getResource(cxt, "id", name);
	}

	public static int getStyleID(Context cxt, String name) {
		return getResource(cxt, "style", name);
	}

	public static int getLayoutID(Context cxt, String name) {
		return getResource(cxt, "layout", name);
	}
	
	public static int getDimenID(Context cxt,String name){
		return getResource(cxt, "dimen", name);
	}

	/**
	 * For type "drawable" and name "icon", this loads <package>.R$drawable and reads its static
	 * field icon with a null receiver.
	 */
	public static int getResource(Context cxt, String type, String name) {

		// Stays -1 if the class or field is absent or unreadable, since every Throwable is caught
		// and only printed.
		int id = -1;
		try {

			// 获取资源文件的类
			Class<?> c = Class.forName(cxt.getPackageName() + ".R$" + type);

			// 获取field
			Field field = c.getField(name);

			// 获取资源ID
			id = field.getInt(null);

		} catch (Throwable e) {
			e.printStackTrace();
		}

		return id;
	}		
}
