package com.jaldara.lib.datainterface.domain;

/**
 * The download items' drive data: the same six methods as com.jaldara.lib.drive.Driveable, which the
 * drives (lib/drive) take.
 */
public interface Driveable extends com.jaldara.lib.drive.Driveable {
}
