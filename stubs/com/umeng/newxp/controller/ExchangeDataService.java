// Stand-in for Umeng's app-exchange (ad) SDK (com.umeng.newxp.controller.ExchangeDataService),
// which no registry serves. Plain: there is no ad service, so it loads nothing for its slot.
package com.umeng.newxp.controller;

public class ExchangeDataService
{
	public ExchangeDataService(String slotId)
	{
	}
}
