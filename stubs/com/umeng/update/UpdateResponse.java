// Stand-in for Umeng's update SDK (com.umeng.update.UpdateResponse), which no registry serves.
// No update service answers here, so no response is ever made.
package com.umeng.update;

public class UpdateResponse
{
}
