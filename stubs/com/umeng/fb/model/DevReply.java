// Stand-in for Umeng's feedback SDK (com.umeng.fb.model.DevReply, a developer's answer), which no
// registry serves. Only named as a list element type; no feedback service makes any.
package com.umeng.fb.model;

public class DevReply
{
}
