package com.jaldara.lib.datainterface;

public final class R {}
