package com.jaldara.lib.domain;

public final class R {
}
