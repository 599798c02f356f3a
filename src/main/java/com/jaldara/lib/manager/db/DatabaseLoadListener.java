/*
 * Callback for a data load: onLoaded receives the list, onError signals failure.
 */
package com.jaldara.lib.manager.db;

import java.util.List;

public interface DatabaseLoadListener {

	void onLoaded(List datas);

	void onError();

}
