/*
 * Loads the goods' reviews and lists them. It asks once when the view is made, using the stored
 * goods id, and again on each EVENT_GET_GOODS_DETAIL, using that event's id. Replies come back
 * through getResult, which reads only type 201, and each reply replaces the list's adapter.
 */
package com.jalvevex.jupengyou.activity.goods;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.jalvevex.jupengyou.R;
import com.jalvevex.jupengyou.activity.base.Constant;
import com.jalvevex.jupengyou.activity.interfaces.GetResultCallBack;
import com.jalvevex.jupengyou.bean.EventBean;
import com.jalvevex.jupengyou.network.AppClient;
import com.jalvevex.jupengyou.util.PreferenceUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The second tab page of the goods detail (评价): the first page of the goods' reviews (201), who
 * wrote each and its text. Asked for the goods id of EVENT_GET_GOODS_DETAIL, and for the stored
 * goods id (CONFIG_PREFERENCE_GOODS_ID) when the view is made.
 */
public class GCFrag extends Fragment implements GetResultCallBack {
    ListView review_lv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_review, container, false);
        review_lv = (ListView) view.findViewById(R.id.review_lv);
        // Paired with the unregister in onDestroyView, so events stop once the view is gone.
        EventBus.getDefault().register(this);
        getGoodsReviewApi(PreferenceUtil.getStringPreference(review_lv.getContext(), Constant.CONFIG_PREFERENCE_GOODS_ID));
        return view;
    }

    private void getGoodsReviewApi(String goods_id) {
        // Page and size are sent as strings: page "1" with ten per page, so at most the first ten
        // reviews are asked for.
        AppClient.getGoodsReview("1", "10", goods_id, this);
    }

    public void onEventMainThread(EventBean bean) {
        if (bean.getAction().equals("EVENT_GET_GOODS_DETAIL")) {
            getGoodsReviewApi(bean.getMsg());
        }
    }

    @Override
    public void getResult(String result, int type) {
        if (type == 201) {
            try {
                // Expects {"data":{"datas":[...]}}. A reply missing either level throws
                // JSONException, which is caught below, and the list keeps its previous rows.
                JSONArray datas = new JSONObject(result).getJSONObject("data").getJSONArray("datas");
                List<Map<String, String>> rows = new ArrayList<>();
                for (int i = 0; i < datas.length(); i++) {
                    Map<String, String> row = new HashMap<>();
                    // optString gives "" for a missing field, so a review without a nickname still
                    // gets a row; a reply with 3 entries yields 3 rows.
                    row.put("nickname", datas.getJSONObject(i).optString("nickname"));
                    row.put("content", datas.getJSONObject(i).optString("content"));
                    rows.add(row);
                }
                // The keys "nickname" and "content" map, in that order, to the row's two text
                // views.
                review_lv.setAdapter(new SimpleAdapter(review_lv.getContext(), rows, R.layout.item_goods_review,
                        new String[]{"nickname", "content"}, new int[]{R.id.review_nickname_tv, R.id.review_content_tv}));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
