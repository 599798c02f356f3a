/*
 * Puts whichever user and device values callers set into an encrypted, uncached request and
 * reports a single Result back to a DataListener. onCompleting and onComplete each take only the
 * first element of the response's "datas" list, while onPrepare, onError and onCancel pass
 * straight through. Every listener call is wrapped, so anything it throws is printed and goes no
 * further.
 */
package com.jaldara.lib.datainterface.dao;

import com.jaldara.lib.datainterface.domain.Result;
import com.jaldara.lib.network.ExecuteRequest;
import com.jaldara.lib.utils.DataListener;
import com.jaldara.lib.view.common.DataView;

import java.util.List;

public class ResultDao extends AbstractItemDao {

	private Long userId;
	private String baidu_uid;

	/** 手机信息 */
	private String model;
	private String brand;
	private Integer pid;
	private Integer bid;

	private DataListener datalistener;

	public void setDatalistener(DataListener datalistener) {
		this.datalistener = datalistener;
	}

	public ResultDao(DataView dataView, String url) {
		super(dataView, url);
	}

	@Override
	protected String getIconPath(int position) {
		return null;
	}

	@Override
	protected boolean needEncypt() {
		return true;
	}

	@Override
	public boolean needLoadCache() {
		return false;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setBaidu_uid(String baidu_uid) {
		this.baidu_uid = baidu_uid;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setPid(Integer pid) {
		this.pid = pid;
	}

	public void setBid(Integer bid) {
		this.bid = bid;
	}

	@Override
	public void onPrepare() {
		super.onPrepare();
		if (datalistener != null) {
			try {
				// The base class has already done its own preparation, so a listener that throws
				// here cannot undo it.
				datalistener.onPrepare();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onError(int errortype, Throwable e, Object response) {
		super.onError(errortype, e, response);
		if (datalistener != null) {
			try {
				// The listener never sees the real error type or response: it always receives -1
				// and null, with only the Throwable passed through.
				datalistener.onError(-1, e,null);
			} catch (Throwable e1) {
				e1.printStackTrace();
			}
		}
	}
	
	@Override
	public void onCancel() {
		super.onCancel();
		if (datalistener != null) {
			try {
				datalistener.onCancel();
			} catch (Throwable e1) {
				e1.printStackTrace();
			}
		}
	}

	@Override
	public void onCompleting(Object response) {
		super.onCompleting(response);
		// The catch also covers a "datas" entry that is not a list of Result, so a mistyped
		// response is printed rather than thrown.
		try {			
			List<Result> datas = (List<Result>) ((ExecuteRequest) response).getOutExtends("datas");
			// An empty or missing list means the listener gets no onCompleting call for this
			// response.
			if (datas != null && datas.size() > 0) {
				Result result = datas.get(0);
				if (datalistener != null)
					datalistener.onCompleting(result);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onComplete(Object response) {
		super.onComplete(response);
		try {			
			List<Result> datas = (List<Result>) ((ExecuteRequest) response).getOutExtends("datas");
			// With three Results in the list, only the first reaches onComplete and the other two
			// are ignored.
			if (datas != null && datas.size() > 0) {
				Result result = datas.get(0);				
				if (datalistener != null)
					datalistener.onComplete(result);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void prepare(ExecuteRequest request) {
		// Each value that was set goes with the request; when the general params are sent, they
		// carry this device's own brand and model in place of those set here.
		if (userId != null) {
			putParam("userid", userId);
		}
		if (baidu_uid != null) {
			putParam("baidu_uid", baidu_uid);
		}
		if (model != null) {
			putParam("model", model);
		}
		if (brand != null) {
			putParam("brand", brand);
		}
		if (pid != null) {
			putParam("pid", pid);
		}
		if (bid != null) {
			putParam("bid", bid);
		}
		request.putInExtends("class", Result.class);
	}

	@Override
	protected Class getItemClass() {
		return Result.class;
	}

	@Override
	protected String getCountTag() {
		return null;
	}

}
