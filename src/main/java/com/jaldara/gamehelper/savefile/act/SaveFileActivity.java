/*
 * Home screen for save files: a search box with preset words, a content area holding either the
 * share list or search results, and a button to the user's own saves. The session is set up before
 * the base onCreate so fragments can use it. setContentView is overridden so views and listeners
 * are bound whenever the layout is set. Searches from the word list, the keyboard and the search
 * button all go through search, which replaces the content with a SearchFragment whose parent is
 * the share list. onChange then adjusts the search box and footer for the root that is shown.
 */
package com.jaldara.gamehelper.savefile.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldara.gamehelper.R;
import com.jaldara.gamehelper.savefile.Session;
import com.jaldara.gamehelper.savefile.fragment.SearchFragment;
import com.jaldara.gamehelper.savefile.fragment.ShareFragmentV2;
import com.jaldara.lib.view.fragment.AbstractFragmentActivity;

/**
 * 存档首页：上方搜索框，中间是已安装游戏的备份/共享列表（ShareFragmentV2），搜索结果（SearchFragment）替换列表，
 * 标题栏右侧进入我的存档（SaveFileManagerV2Activity）
 */
public class SaveFileActivity extends AbstractFragmentActivity implements View.OnClickListener {

	/** rootId of the share list */
	public static final int SHARE = 1;

	/** rootId of the search results */
	public static final int SEARCH = 2;

	public TextView backBtn;

	public View mySaveBtn;

	public ViewGroup editGroup;

	public EditText searchEdit;

	public View searchBtn;

	/** preset words shown while the search box has the focus */
	public ListView wordListView;

	public ViewGroup contentGroup;

	public ViewGroup footViewGroup;

	ShareFragmentV2 shareFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// the fragments use the session as soon as they are created
		Session.initSession(getApplicationContext());
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Every id below must exist in the layout, because the listeners are set on them without
		// null checks.
		super.setContentView(layoutResID);
		backBtn = (TextView) findViewById(R.id.hub_back);
		mySaveBtn = findViewById(R.id.hub_mysave);
		editGroup = (ViewGroup) findViewById(R.id.hub_edit_group);
		searchEdit = (EditText) findViewById(R.id.hub_search_edit);
		searchBtn = findViewById(R.id.hub_search_btn);
		wordListView = (ListView) findViewById(R.id.hub_word_list);
		contentGroup = (ViewGroup) findViewById(R.id.hub_content);
		footViewGroup = (ViewGroup) findViewById(R.id.hub_foot);
		backBtn.setOnClickListener(this);
		mySaveBtn.setOnClickListener(this);
		searchBtn.setOnClickListener(this);
		wordListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.hub_words_sfhub)));
		wordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tapped preset word is searched as is, without trimming.
				search((String) parent.getItemAtPosition(position));
			}
		});
		searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// While the box has focus the preset words take the content's place; losing focus
				// brings the content back.
				showWords(hasFocus);
			}
		});
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action is consumed; other actions return false so the
				// default handling still runs.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					searchTyped();
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public int getRootContentId() {
		return R.id.hub_content;
	}

	@Override
	public int getViewLayoutId() {
		return R.layout.act_savefile_hub;
	}

	@Override
	protected void initFragment() {
		// The share list is the first root, with no parent and rootId SHARE.
		shareFragment = new ShareFragmentV2(null, SHARE, this);
		add(shareFragment);
	}

	/**
	 * 以word搜索存档；搜索结果页返回时回到共享列表
	 */
	public void search(String word) {
		// The text is set first so the box shows the word. clearFocus hides the words through the
		// focus listener, and showWords(false) also covers a box that had no focus.
		searchEdit.setText(word);
		searchEdit.clearFocus();
		showWords(false);
		// shareFragment is given as the parent so that going back from the results returns to the
		// share list.
		replace(new SearchFragment(shareFragment, SEARCH, this, word));
	}

	final void searchTyped() {
		// The text is trimmed, so a box holding only spaces counts as empty and gets the toast
		// instead of a search.
		String word = searchEdit.getText().toString().trim();
		if (TextUtils.isEmpty(word)) {
			Toast.makeText(this, R.string.hub_search_empty_sfhub, Toast.LENGTH_SHORT).show();
		} else {
			search(word);
		}
	}

	final void showWords(boolean show) {
		wordListView.setVisibility(show ? View.VISIBLE : View.GONE);
		contentGroup.setVisibility(show ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onChange(int rootId) {
		// the search page hides the search box; the share list brings it back
		if (rootId == SHARE) {
			editGroup.setVisibility(View.VISIBLE);
			footViewGroup.setVisibility(View.GONE);
		} else if (rootId == SEARCH) {
			footViewGroup.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void finishActivity() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hub_back:
			onBackPressed();
			break;
		case R.id.hub_mysave:
			// Started by class name within this app's package, so that activity must be declared
			// in the manifest.
			startActivity(new Intent().setClassName(this, "com.jaldara.gamehelper.savefile.act.SaveFileManagerV2Activity"));
			break;
		case R.id.hub_search_btn:
			searchTyped();
			break;
		default:
			break;
		}
	}
}
