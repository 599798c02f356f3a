/*
 * Downloads one byte range of a TaskBean on the shared DownloadTask executor. It sends an HTTP
 * Range request from the bean's current index to its end index and writes the body into the save
 * file at that offset. Each flush advances the bean's index, adds to the task total, publishes
 * progress and rewrites the resume offset in the point file. When the download ends it waits on
 * the stop barrier, joins the completion barrier, retries, or reports an error to the
 * DownloadTask.
 */
package com.jaldara.lib.download;

import android.util.Log;

import com.jaldara.lib.utils.GeneralUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.CyclicBarrier;

import org.apache.http.ConnectionClosedException;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.conn.HttpHostConnectException;

public class BlockTask {

	private TaskBean				bean;
	private InputStream				inputStream;
	/**
	 * Set by stop(), awaited once a stopped bean's loop ends, and then cleared.
	 */
	private CyclicBarrier			stopLock;
	/**
	 * Barrier from execute(), awaited when the range finishes and reset by stop().
	 */
	private	CyclicBarrier			completeLock;
	private	int						statusCode				;
	private	int						errorCode				;
	private	String					errorMessage			;
	private	long					operationtTag			;
	private	DownloadTask			downloadTask;
	
	public BlockTask(TaskBean bean, DownloadTask downloadTask) {
		this.bean = bean;
		this.downloadTask=downloadTask;
	}

	/**
	 * Runs doInBackground on DownloadTask.EXECUTOR, and retry() calls it again with the same
	 * barrier and tag.
	 */
	public void execute(final CyclicBarrier barrier,final long operationTag) {
		bean.setTask(this);
		DownloadTask.EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				doInBackground(barrier,operationTag);
			}
		});
	}

	/**
	 * Writes all buffered bytes at the channel's position and empties the buffer for reuse. It
	 * returns the count, or 0 when the buffer is empty.
	 */
	private int flush(ByteArrayOutputStream outputStream, FileChannel channel) throws IOException {
		int size = 0;
		if (outputStream.size() > 0) {
			final byte[] buffer = outputStream.toByteArray();
			size = buffer.length;
			channel.write(ByteBuffer.wrap(buffer, 0, size));
			outputStream.reset();
		}
		return size;
	}

	/**
	 * Two full 2048-byte reads exceed this size, so flushes usually carry 4096 bytes.
	 */
	private static final int	MAXSIZE	= 3 * 1024;

	final void doInBackground(final CyclicBarrier barrier,final long operationTag) {

		this.operationtTag=operationTag;
		RandomAccessFile raf = null;
		RandomAccessFile configRaf = null;
		FileChannel channel = null;
		this.completeLock=barrier;
		long currentLength = 0;
		// A value of -1 means nothing has been set yet, so a range that ends short without an
		// exception is reported with code -1 and is not retried.
		statusCode=-1;
		errorCode=-1;
		errorMessage="default:"+bean.getPointFilePath();
		HttpURLConnection conn = null;
		try {
			
			currentLength = bean.getCurrentIndex();
			
			Log.i("mzw_baidu", "use:"+bean.getUrl());
			URL url = new URL(bean.getUrl());

			conn = (HttpURLConnection) url.openConnection();
			// The Range end is inclusive, so indexes 1000 and 1999 request 1000 bytes.
			conn.addRequestProperty("Range", "bytes=" + currentLength + "-" + bean.getEndIndex());
			final Object object=downloadTask;
			// Locks on the DownloadTask so that response checks and error reports from blocks
			// sharing it do not interleave.
			synchronized (object) {
				statusCode=conn.getResponseCode();
				// Only 206 is accepted, so even a 200 fails. A 3xx status maps to -3003, a 4xx to
				// -3001 and anything else to -3002, and each is reported without retry.
				if (statusCode != HttpURLConnection.HTTP_PARTIAL) {
					errorMessage="500:"+bean.getUrl();
					errorCode=0-3002;
					if(statusCode>=300&&statusCode<400){
						errorMessage="300:"+bean.getUrl();
						errorCode=0-3003;
					}
					if(statusCode>=400&&statusCode<500){
						errorMessage="400:"+bean.getUrl();
						errorCode=0-3001;
					}
					downloadTask.error(errorCode, statusCode, errorMessage,this.operationtTag);
					try {
						conn.disconnect();
					} catch (Exception e) {
						e.printStackTrace();
					}
					return;
				}
				inputStream = conn.getInputStream();
			}

		    byte[] buf=new byte[2048];
		    int length = 0;
			raf = new RandomAccessFile(bean.getSavePath(), "rws");
			// The point file holds one long, the resume offset, at position 0, and 'rws' writes
			// every update synchronously.
			configRaf = new RandomAccessFile(bean.getPointFilePath(), "rws");
			// The seek must come before getChannel because the channel shares this position, so
			// writes begin at currentLength.
			raf.seek(currentLength);
			channel = raf.getChannel();
			final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(MAXSIZE);
			while (!bean.isStoped() && bean.getCurrentIndex() < bean.getEndIndex() && (length = inputStream.read(buf)) != -1) {
				byteArrayOutputStream.write(buf, 0, length);
				if (byteArrayOutputStream.size() >= MAXSIZE) {
					final int flushedSize = flush(byteArrayOutputStream, channel);
					currentLength += flushedSize;
					bean.setCurrentIndex(currentLength);
					// Adds the flushed size so the task total follows the bytes written.
					bean.addTaskCurrentLength(flushedSize);
					downloadTask.publishProgress(bean.getTaskCurrentLength(), bean.getTaskLength());
					try {
						// writeLong moves the pointer on by 8 bytes, so seeking back to 0 makes
						// the next write overwrite the same offset.
						configRaf.writeLong(currentLength);
						configRaf.seek(0);
					} catch (Throwable e) {
						e.printStackTrace();
					}
				} 
			}
			final int leftSize=flush(byteArrayOutputStream, channel);
			if (leftSize > 0) {
				currentLength +=leftSize;
				bean.setCurrentIndex(currentLength);
				bean.addTaskCurrentLength(leftSize);
				downloadTask.publishProgress(bean.getTaskCurrentLength(), bean.getTaskLength());
				try {
					configRaf.writeLong(currentLength);
					configRaf.seek(0);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
		catch (MalformedURLException e) {
			e.printStackTrace();
			errorMessage=e.getMessage();
			errorCode=0-3007;
		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
			errorMessage=e.getClass().getSimpleName()+"#"+e.getMessage();
			errorCode=0-4005;
			if(errorMessage.contains("http")||statusCode>=300){
				errorCode=0-3001;
			}
		}catch (IOException e) {
			e.printStackTrace();
			errorMessage=e.getMessage();
			errorCode=0-3008;
			if(!GeneralUtils.isEmpty(errorMessage)){
				String lowerMessage=errorMessage.toLowerCase();
				if(lowerMessage.contains("space")){
					errorCode=0-4002;
				}
				if(lowerMessage.contains("reset")||lowerMessage.contains("unreach")){
					errorCode=0-3007;
				}
				if(lowerMessage.contains("host")){
					errorCode=0-3011;
				}
				if(lowerMessage.contains("out")){
					errorCode=0-3010;
				}
				if(lowerMessage.contains("refused")){
					errorCode=0-3007;
				}
				if(lowerMessage.contains("connection")){
					errorCode=0-3007;
				}
			}
			// ConnectException and NoRouteToHostException extend SocketException, so they are
			// tested before it to keep their own prefix.
			String prefix=null;
			if (e instanceof UnknownHostException) {
				prefix="unknown host ";
				errorCode=0-3007;
			}else if (e instanceof SocketTimeoutException) {
				// 注意：java.net.SocketTimeoutException 是 InterruptedIOException 的 子类
				prefix="socket timeout ";
				errorCode=0-3007;
			}else if (e instanceof ConnectionClosedException) {
				prefix="connection close ";
				errorCode=0-3007;
			}else if (e instanceof ConnectTimeoutException) {
				prefix="connection timeout ";
				errorCode=0-3007;
			}else if (e instanceof ConnectException) {
				prefix="connection exception ";
				errorCode=0-3007;
			}else if (e instanceof NoRouteToHostException) {
				prefix="no route to host ";
				errorCode=0-3007;
			}else if (e instanceof SocketException) {
				prefix="socket exception ";
				errorCode=0-3007;
			}else if (e instanceof ProtocolException) {
				prefix="protocol exception ";
				errorCode=0-3007;
			}else if (e instanceof ConnectionPoolTimeoutException) {
				prefix="connection pool timeout ";
				errorCode=0-3007;
			}else if (e instanceof HttpHostConnectException) {
				// Connection to http://localhost:808 refused
			  prefix="http host connection exception ";
			  errorCode=0-3007;
			} 
			// A socket timeout with message m gives 'socket timeout :m'. With no message it gives
			// the prefix alone, and failing that the class name.
			if(!GeneralUtils.isEmpty(errorMessage)){
				if(prefix!=null){
					errorMessage=prefix+":"+errorMessage;
				}
			}else{
				if(prefix!=null){
					errorMessage=prefix;
				}
			}
			if (GeneralUtils.isEmpty(errorMessage)) {
				errorMessage=e.getClass().getName();
			}
			
		}catch (Throwable e) {
			e.printStackTrace();
			errorMessage=e.getMessage();
			errorCode=0-3013;
			if (!GeneralUtils.isEmpty(errorMessage)) {
				String lowerMessage=errorMessage.toLowerCase();
				if(lowerMessage.contains("space")){
					errorCode=0-4002;
				}
				if(lowerMessage.contains("reset")||lowerMessage.contains("unreach")){
					errorCode=0-3007;
				}
				if(lowerMessage.contains("host")){
					errorCode=0-3011;
				}
				if(lowerMessage.contains("out")){
					errorCode=0-3010;
				}
				if(lowerMessage.contains("connection")){
					errorCode=0-3007;
				}
			}
			if (GeneralUtils.isEmpty(errorMessage)) {
				errorMessage=e.getClass().getName();
			}
		}

		try {
		   conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (channel != null) {
			try {
				channel.close();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if (raf != null) {
			try {
				raf.close();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if (configRaf != null) {
			try {
				// The pointer sits at 0 here, so this overwrites the saved offset with the final
				// index.
				configRaf.writeLong(bean.getCurrentIndex());
			} catch (Throwable e) {
				e.printStackTrace();
			}
			try {
				configRaf.close();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		try {
			// A stopped bean with a stop barrier waits for the stopper, unregisters itself, and
			// skips both completion and retry.
			if (bean.isStoped() && stopLock != null) {
				stopLock.await();
				stopLock = null;
				bean.setTask(null);
				return;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// A finished range joins the completion barrier, and a short one goes to retry().
		if (bean.getCurrentIndex() >= bean.getEndIndex()) {
			complete();
			bean.setTask(null);
		} else {
			errorMessage="fuck,currentIndex:"+bean.getCurrentIndex()+",endIndex:"+bean.getEndIndex()+",startIndex:"+bean.getStartIndex();
			retry();
		}
	}

	/**
	 * Resetting breaks the barrier for blocks already waiting in complete(), whose await then
	 * throws and is printed.
	 */
	public void stop(CyclicBarrier stopLock) {
		try {
			this.stopLock=stopLock;
			completeLock.reset();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private void complete() {
		try {
			completeLock.await();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	private void retry(){
		
		// Only codes from -3013 to -3002 retry, such as -3007, while -3001, -4002, -4005 and -1
		// are reported. Retry counts 0 to 5 pass, allowing six retries, each after a 5-second
		// sleep.
		boolean exception=errorCode<=0-3002&&errorCode>=0-3013?true:false;
		if(exception){
			 int retry=bean.getRetryCount();
			 if(retry<=5){
				 bean.setRetryCount(retry+1);
				 try {
					 Thread.sleep(5000);
				 } catch (InterruptedException e) {
						e.printStackTrace();
				 }
				 execute(completeLock,operationtTag);
				 return;
			 }
		}
		synchronized (downloadTask) {
			downloadTask.error(errorCode, statusCode, errorMessage,operationtTag);
		}
	}
}
