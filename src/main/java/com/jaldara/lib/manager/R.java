package com.jaldara.lib.manager;

public final class R {
}
