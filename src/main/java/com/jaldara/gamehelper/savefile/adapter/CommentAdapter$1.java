package com.jaldara.gamehelper.savefile.adapter;

/*synthetic*/ class CommentAdapter$1
{
}
