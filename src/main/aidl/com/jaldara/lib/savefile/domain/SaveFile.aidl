package com.jaldara.lib.savefile.domain;

parcelable SaveFile;
