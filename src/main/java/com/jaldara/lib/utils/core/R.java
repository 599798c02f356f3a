package com.jaldara.lib.utils.core;

public final class R {
	
}
