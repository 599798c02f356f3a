/*
 * Stores one offset and size pair given to the constructor.
 */
package com.jaldara.lib.installer.apken;

public class zipheader{

    long	sigfileoffset,sigfilesize;

    zipheader(long offset , long size){
        sigfileoffset = offset ;
        sigfilesize = size ;
    }

}
