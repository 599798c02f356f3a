/*
 * ORMLite entity that holds only the save-file format version next to a generated id; gsvVersion
 * has a setter but no getter.
 */
package com.jaldara.lib.savefile.domain.attrs;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The format generation of a save file.
 */
@DatabaseTable
public class GeneralAttribute {

	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private int gsvVersion;

	public void setGsvVersion(int gsvVersion) {
		this.gsvVersion = gsvVersion;
	}
}
