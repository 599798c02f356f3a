package com.j256.ormlite;

public final class R {
}
