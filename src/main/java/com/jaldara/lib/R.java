package com.jaldara.lib;

public final class R {

}
