package com.jaldara.lib.installer.mount;

/**
 * Binds and unbinds directories. Synchronous calls return a code defined in MountCode. Async calls
 * that take a listener report through onSuccess or onError. Those without a listener give the
 * caller no result. bindAll and unbindAll act on every configured pair.
 */
public interface IMount {
	/**
	 * 将src目录挂载到dst目录
	 * 
	 * @param src
	 *            原始目录
	 * @param dst
	 *            目标目录
	 * @return 返回码
	 */
	public int bindPath(String src, String dst);

	/**
	 * 将src目录从dst目录取消挂载
	 * 
	 * @param src
	 *            原始目录
	 * @param dst
	 *            目标目录
	 * @return 返回码
	 */
	public int unbindPath(String src, String dst);

	/**
	 * 异步.将src目录挂载到dst目录
	 * 
	 * @param src
	 *            原始目录
	 * @param dst
	 *            目标目录
	 */
	public void asyncBindPath(String src, String dst);

	/**
	 * 异步.将src目录从dst目录取消挂载
	 * 
	 * @param src
	 *            原始目录
	 * @param dst
	 *            目标目录
	 */
	public void asyncUnbindPath(String src, String dst);

	/**
	 * 异步.将src目录挂载到dst目录
	 * 
	 * @param src
	 *            原始目录
	 * @param dst
	 *            目标目录
	 * @param listener
	 *            异步回调侦听
	 */
	public void asyncBindPath(String src, String dst, MountListener listener);

	/**
	 * 异步.将src目录从dst目录取消挂载
	 * 
	 * @param src
	 *            原始目录
	 * @param dst
	 *            目标目录
	 * @param listener
	 *            异步回调侦听
	 */
	public void asyncUnbindPath(String src, String dst, MountListener listener);

	/**
	 * 同步.将配置内容全部挂载
	 * 
	 * @return 返回码
	 */
	public int bindAll();

	/**
	 * 同步.将配置内容全部取消挂载
	 * 
	 * @return 返回码
	 */
	public int unbindAll();

	/**
	 * 异步.将配置内容全部挂载
	 */
	public void asyncBindAll();

	/**
	 * 异步.将配置内容全部取消挂载
	 */
	public void asyncUnbindAll();

	/**
	 * 异步.将配置内容全部挂载
	 * 
	 * @param listener
	 *            异步回调侦听
	 */
	public void asyncBindAll(MountListener listener);

	/**
	 * 异步.将配置内容全部取消挂载
	 * 
	 * @param listener
	 *            异步回调侦听
	 */
	public void asyncUnbindAll(MountListener listener);

	/**
	 * 异步回调侦听
	 */
	public interface MountListener {
		/**
		 * 成功时返回值
		 * 
		 * @param successCode
		 *            返回码
		 */
		public void onSuccess(int successCode);

		/**
		 * 失败时返回值
		 * 
		 * @param errorCode
		 *            返回码
		 */
		public void onError(int errorCode);
	}
}
