/*
 * Calls a named method on a listener by reflection when run.
 */
package com.jaldara.lib.manager.command;

import java.lang.reflect.Method;

/**
 * 按方法名调用监听器的回调，用于把回调投递到主线程执行
 */
public class ListenerCommand implements Runnable {

	private Object listener;
	private String method;
	private Object[] args;

	public ListenerCommand(Object listener, String method, Object... args) {
		this.listener = listener;
		this.method = method;
		this.args = args;
	}

	@Override
	public void run() {
		try {
			// Takes the first public method, inherited ones included, whose name and argument
			// count match, so overloads with equal counts aren't told apart.
			for (Method m : listener.getClass().getMethods()) {
				if (m.getName().equals(method)
						&& m.getParameterTypes().length == args.length) {
					m.setAccessible(true);
					m.invoke(listener, args);
					return;
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
