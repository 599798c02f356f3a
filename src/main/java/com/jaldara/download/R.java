package com.jaldara.download;

public final class R {
}
