package com.jaldara.lib.savefile;

public final class R {
}
