/*
 * Screen that drives a GameDataDao by hand and shows what it loads. onCreate inflates the layout
 * and injects the views, then test2 builds the dao and hooks a listener that writes each load
 * stage into ctxt. Each of the four buttons hides the button panel, sets the dao's data time from
 * a fixed date, the current time or the edit field, and starts a load with first(true).
 */
package com.jaldara.gamehelper.clean.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.jaldara.gamehelper.R;
import com.jaldara.gamehelper.clean.dao.GameDataDao;
import com.jaldara.gamehelper.clean.dao.GameDataDao.ItemLoadListener;
import com.jaldara.gamehelper.clean.domain.GameDataDicItem;
import com.jaldara.gamehelper.clean.utils.GameDataDicUtils;
import com.jaldara.lib.utils.constants.Paths;

import java.util.List;

public class TestActivity extends Activity {
    private GameDataDao dao;

    @InjectView(R.id.layout)
    View layout;
    @InjectView(R.id.btn1)
    Button btn1;
    @InjectView(R.id.btn2)
    Button btn2;
    @InjectView(R.id.btn3)
    Button btn3;
    @InjectView(R.id.btn4)
    Button btn4;

    @InjectView(R.id.edit)
    EditText edit;

    @InjectView(R.id.content)
    View content;
    @InjectView(R.id.ctxt)
    TextView ctxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // Injection must run before test2, because test2 sets text on btn1 to btn3 and edit;
        // without it those fields are null and test2 throws NullPointerException.
        ButterKnife.inject(this);

        test2();
    }

    private void test2() {
        // The dao points at an endpoint under the general path prefix and is set to API level 1
        // before any load can start.
        dao = new GameDataDao(null, Paths.PATH_PREFIX_GENERAL + "/mzwhelper/mzw_game_data_dic.php");
        dao.setApiLevel(1);

        btn1.setText("数据库初始化（第一次使用）");
        btn2.setText("Before初始化");
        btn3.setText("当前时间");

        // Prefilled with a date in the same "yyyy-MM-dd HH:mm:ss" shape the other buttons pass to
        // getTimeStamp, since btn4 parses this text.
        edit.setText("2013-06-06 12:12:00");

        // Every callback overwrites ctxt rather than appending. onLoaded puts each item's title on
        // its own line; for example, two items titled A and B give "A\nB\n".
        dao.setLoadListener(new ItemLoadListener() {
            @Override
            public void onLoaded(List items) {
                StringBuilder sb = new StringBuilder();
                for (int index = 0; index < items.size(); index++) {
                    GameDataDicItem game = (GameDataDicItem) items.get(index);
                    sb.append(game.getTitle()).append("\n");
                }

                ctxt.setText(sb.toString());
            }

            @Override
            public void onLoadStart() {
                ctxt.setText("开始加载");
            }

            @Override
            public void onLoadError() {
                ctxt.setText("加载出错");
            }

            @Override
            public void onLoadEmpty() {
                ctxt.setText("empty");
            }
        });
    }

    private void test1() {
    }

    @OnClick({R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4})
    protected void onBtnClick(View view) {
        // Any button click swaps the button panel for the content area, so the ctxt messages from
        // the listener become visible.
        layout.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
        // All four cases differ only in the data time: btn1 and btn2 use fixed dates, btn3 uses
        // the current millis, and btn4 parses whatever the user typed into edit.
        switch (view.getId()) {
            case R.id.btn1:
                dao.setDatatime(GameDataDicUtils.getTimeStamp("2013-05-28 13:46:15"));
                dao.first(true);
                break;
            case R.id.btn2:
                dao.setDatatime(GameDataDicUtils.getTimeStamp("1970-01-01 08:00:00"));
                dao.first(true);
                break;
            case R.id.btn3:
                dao.setDatatime(System.currentTimeMillis());
                dao.first(true);
                break;
            case R.id.btn4:
                dao.setDatatime(GameDataDicUtils.getTimeStamp(edit.getText().toString()));
                dao.first(true);
                break;
            default:
                break;
        }
    }
}
