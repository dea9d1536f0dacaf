/*
 * Lets the user pick an address from a map screen and sends the choice to other screens as an
 * AddAddress event on EventBus, then closes. On start it requests one location fix, centres the
 * map on it and reverse-looks-up a top address; it also loads a city list into a panel. Each time
 * the map stops moving, the centre coordinates are sent to a nearby-places request that fills the
 * lower list. A keyword search fills a separate results list. The screen shares the "lat", "long",
 * "cityEng" and "city_name" preferences between these steps: the location fix and a city pick
 * write them, and the search and map re-centring read them.
 */
package com.solradex.kgshop.GxCode.Mine;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.enjoytoday.shadow.ShadowLayout;

import com.lzy.okgo.callback.StringCallback;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.DisplayUtil;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.KeyParams;
import com.solradex.kgshop.util.KeyboardLayout;
import com.solradex.kgshop.util.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class NewMapPickAddressActivity extends BaseActivity {
    ShadowLayout shadowLayout;
    RecyclerView rv_city;
    TextView tv_city;
    /**
     * Two adapters sit over one item type: cityCommonAdapter fills the city panel and
     * searchCommonAdapter fills the keyword-result list rv_address.
     */
    CommonAdapter<City> cityCommonAdapter;
    CommonAdapter<Near> searchCommonAdapter;
    List<City> cityList = new ArrayList<>();
    /**
     * Holds the Chinese name of the last city tapped in the panel, and mirrors the label shown in
     * tv_city.
     */
    String cityName = "";
    /**
     * 腾讯地图
     */
    public TencentMap tencentMap;
    MapView map_view;
    RecyclerView rv_near;
    RecyclerView rv_address;
    CommonAdapter<Near> nearCommonAdapter;
    EditText et_address;
    ImageView iv_search;
    //顶部经纬度搜索
    TextView choose_address_text, address_text;
    /**
     * Read only by initRvv together with isHide. Neither flag is changed elsewhere in this class.
     */
    boolean isfou = false;
    ConstraintLayout cs_first;
    ImageView return_icon;
    KeyboardLayout rl_top;
    boolean isHide = true;

    /**
     * Shows the search-result list only when isfou is false and isHide is true; any other
     * combination hides it.
     */
    public void initRvv(){
        if(!isfou && isHide){
            rv_address.setVisibility(View.VISIBLE);
        }else {
            rv_address.setVisibility(View.GONE);
        }
    }
    @Override
    public void initView() {
        shadowLayout = (ShadowLayout) $(R.id.shadowLayout);
        rv_city = (RecyclerView) $(R.id.rv_city);
        return_icon = (ImageView) $(R.id.return_icon);
        tv_city = (TextView) $(R.id.tv_city);
        choose_address_text = (TextView) $(R.id.choose_address_text);
        address_text = (TextView) $(R.id.address_text);
        rv_address = (RecyclerView) $(R.id.rv_address);
        et_address = (EditText) $(R.id.et_address);
        iv_search = (ImageView) $(R.id.iv_search);
        rv_near = (RecyclerView) $(R.id.rv_near);
        cs_first = (ConstraintLayout) $(R.id.cs_first);
        rl_top = (KeyboardLayout) $(R.id.rl_top);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_choose_address_layout;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void setListener() {
        // State -3 always shows the search results. State -2 hides them only when the search box
        // is empty, so typed results stay visible. Other states leave visibility unchanged.
        rl_top.setOnkbdStateListener(new KeyboardLayout.onKeyboaddsChangeListener() {
            @Override
            public void onKeyBoardStateChange(int state) {
                switch (state) {
                    case -3:
                        rv_address.setVisibility(View.VISIBLE);
                        break;
                    case -2:
                        if (EmptyUtils.isEmpty(et_address.getText().toString())) {
                            rv_address.setVisibility(View.GONE);
                        }

                        break;
                }
            }
        });
        return_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput(return_icon);
                finish();
            }
        });
        // Toggles the city-picker panel. shadowLayout holds rv_city, so a second tap closes it.
        tv_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shadowLayout.getVisibility() == View.VISIBLE) {
                    shadowLayout.setVisibility(View.GONE);
                } else {
                    shadowLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // Restores the city label from the last city pick, if one is stored in preferences.
        if (EmptyUtils.isNotEmpty(getSharedPreferences("city_name"))) {
            tv_city.setText(getSharedPreferences("city_name"));
        }
        DisplayUtil.noSpecial20(et_address);
        et_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box hides stale results. Typing text does not show them; only a
                // successful search does.
                if (EmptyUtils.isEmpty(s.toString())) {
                    rv_address.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty box never sends a request.
                if (EmptyUtils.isNotEmpty(et_address.getText().toString())) {
                    getSearch();
                }
            }
        });
    }

    public void getSearch() {
        // The city name sent with the search defaults to "Bangkok" until a city pick stores its
        // English name under "cityEng".
        String cityNames = "Bangkok";
        if (EmptyUtils.isNotEmpty(getSharedPreferences("cityEng"))) {
            cityNames = getSharedPreferences("cityEng");

        }
        // The coordinates come from preferences, so the search is centred on the last location fix
        // or city pick, not on the current map centre.
        String param = "{\"lat\":\"" + getSharedPreferences("lat") + "\",\"lng\":\"" + getSharedPreferences("long") + "\"," +
                "\"text\":\"" + et_address.getText().toString() + "\",\"city\":\"" + cityNames + "\"}";
        addRequestTagList(AppApi.getInstance().getsearch(param, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                String error = GsonUtil.getFieldValue(body, "error");
                // The server marks success with the string "0" in "error". A missing field or any
                // other value shows the server's "message" instead.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(body, "data");
                    if (EmptyUtils.isNotEmpty(data)) {
                        // The adapter was given this same list object, so results are replaced in
                        // place and then notified. An empty parsed array clears old rows and shows
                        // a "not found" toast.
                        searchList.clear();
                        searchList.addAll(GsonUtil.jsonToArrayList(data, Near.class));
                        if (EmptyUtils.isNotEmpty(searchList)) {
                            rv_address.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtil.showToastLong(getResources().getString(R.string.sousuobudao));
                        }
                        searchCommonAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(body, "message"));
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
            }
        }));
    }

    @Override
    public void doBusiness(Context mContext) {
        // The location request starts before tencentMap is assigned below. Its listener reads
        // tencentMap when a fix or failure is delivered.
        getLocation();
        map_view = findViewById(R.id.map_view);
        tencentMap = map_view.getMap();
        rv_address.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        searchCommonAdapter = new CommonAdapter<Near>(this, R.layout.item_search_list, searchList) {
            @Override
            protected void convert(ViewHolder holder, Near results, int position) {
                holder.setText(R.id.choose_address_text, results.getAddr());
                holder.setText(R.id.address_text, results.getName());
                // A row whose distance text is exactly "0KM" has its tap target hidden, so that
                // result cannot be chosen.
                if (results.getDistance().equals("0KM")) {
                    holder.setVisible(R.id.rl_click, false);
                } else {
                    holder.setVisible(R.id.rl_click, true);
                }
                holder.setText(R.id.tv_distance, results.getDistance());
                holder.setOnClickListener(R.id.rl_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Search rows send name third and addr fourth to AddAddress. The nearby
                        // rows below send address third and name fourth.
                        AddAddress addAddress = new AddAddress(results.getLat(), results.getLng(), results.getName(), results.getAddr());
                        EventBus.getDefault().post(addAddress);
                        hideSoftInput(return_icon);
                        finish();
                    }
                });

            }

            @Override
            public void onViewHolderCreated(final ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);

            }

            // Item IDs are just row positions, so an ID names a slot in the list, not a particular
            // place.
            @Override
            public long getItemId(int position) {
                return position;
            }
        };
        rv_address.setAdapter(searchCommonAdapter);

        rv_near.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        nearCommonAdapter = new CommonAdapter<Near>(this, R.layout.item_pick_map_address, nearList) {
            @Override
            protected void convert(ViewHolder holder, Near results, int position) {
                holder.setText(R.id.choose_address_text, results.getName());
                holder.setText(R.id.address_text, results.getAddress());
                holder.setOnClickListener(R.id.rl_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picking a nearby place posts the event and closes the screen. Unlike a
                        // search pick, it does not hide the keyboard first.
                        AddAddress addAddress = new AddAddress(results.getLat(), results.getLng(), results.getAddress(), results.getName());
                        EventBus.getDefault().post(addAddress);
                        finish();
                    }
                });

            }

            @Override
            public void onViewHolderCreated(final ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);

            }

            @Override
            public long getItemId(int position) {
                return position;
            }
        };
        rv_near.setAdapter(nearCommonAdapter);
        tencentMap.setOnCameraChangeListener(new TencentMap.OnCameraChangeListener() {
            @Override
            public void onCameraChangeFinished(CameraPosition cameraPosition) {
                LatLng target = cameraPosition.target;
                // A lookup runs only for a flat, north-up camera. A tilted or rotated view is
                // reset to tilt 0 and bearing 0 at the same target and zoom, and this event then
                // returns without a lookup.
                if (cameraPosition.tilt != 0 || cameraPosition.bearing != 0) {
                    CameraUpdate cameraUpdate0 = CameraUpdateFactory.newCameraPosition(new
                            CameraPosition(new LatLng(target.latitude, target.longitude), cameraPosition.zoom, 0, 0));
                    tencentMap.moveCamera(cameraUpdate0);  //移动地图
                    return;
                }
                // The coordinates are passed as their decimal string form. For example, 12.9
                // becomes "12.9".
                getAddress(target.latitude + "", target.longitude + "");
            }

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }
        });

        // The city panel is built last, after both place lists and the camera listener are set up.
        initCity();
    }

    /**
     * Re-centres the map on the coordinates stored in preferences at zoom 16, flat and north-up,
     * then requests nearby places for that point directly.
     */
    public void initMap() {
        double lat, lng;
        // Only "lat" is checked for presence. Double.parseDouble throws NumberFormatException if
        // either stored value is not numeric.
        if (EmptyUtils.isNotEmpty(getSharedPreferences("lat"))) {
            lat = Double.parseDouble(getSharedPreferences("lat"));
            lng = Double.parseDouble(getSharedPreferences("long"));
        } else {
            lat = 13.762753;
            lng = 13.762753;
        }


        CameraUpdate cameraUpdate0 = CameraUpdateFactory.newCameraPosition(new
                CameraPosition(new LatLng(lat, lng), 16, 0, 0));
        tencentMap.moveCamera(cameraUpdate0);  //移动地图
        getAddress(lat + "", lng + "");
    }

    /**
     * nearList feeds rv_near and searchList feeds rv_address. Both are mutated only with
     * clear/addAll, so the adapters keep seeing the same objects.
     */
    List<Near> nearList = new ArrayList<>();
    List<Near> searchList = new ArrayList<>();
    Near near = new Near();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view is destroyed after the activity's own teardown. The field is then nulled,
        // so later calls through map_view would throw.
        map_view.onDestroy();
        map_view = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //必须要写
        map_view.onResume();
    }

    /**
     * The parameters lat and lng hide the fields of the same names. The request uses only the
     * values passed in.
     */
    public void getAddress(String lat, String lng) {
        String param = "{\"lat\":\"" + lat + "\",\"lng\":\"" + lng + "\"}";
        addRequestTagList(AppApi.getInstance().getNearBy(param, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                String error = GsonUtil.getFieldValue(body, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(body, "data");
                    if (EmptyUtils.isNotEmpty(data)) {
                        // Nearby places sit under data.pois. The list is replaced only when "data"
                        // is non-empty, so an empty "data" keeps the previous rows.
                        String pois = GsonUtil.getFieldValue(data, "pois");
                        nearList.clear();
                        nearList.addAll(GsonUtil.jsonToArrayList(pois, Near.class));
                        nearCommonAdapter.notifyDataSetChanged();
                    }

                } else {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(body, "message"));
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
            }
        }));
    }

    /**
     * Language code that chooses which city name the panel shows. It stays "cn" unless the
     * "lang_new" preference is set.
     */
    String name = "cn";

    public void initCity() {
        if (EmptyUtils.isNotEmpty(getSharedPreferences("lang_new"))) {

            name = getSharedPreferences("lang_new");
        }
        rv_city.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        cityCommonAdapter = new CommonAdapter<City>(this, R.layout.item_city, cityList) {
            @Override
            protected void convert(ViewHolder holder, final City results, int position) {
                // The Chinese name is written first as the default. For example, with "lang_new"
                // set to "fr", none of the branches below match and city_name stays.
                holder.setText(R.id.tv_name, results.getCity_name());
                if (name.equals("cn")) {
                    holder.setText(R.id.tv_name, results.getCity_name());

                } else if (name.equals("en")) {
                    holder.setText(R.id.tv_name, results.getEn_name());
                } else if (name.equals("thai")) {
                    holder.setText(R.id.tv_name, results.getTh_name());
                }
                holder.setOnClickListener(R.id.rl_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The stored preferences must be written before initMap runs, because
                        // initMap reads "lat" and "long" back. The search also reads "cityEng"
                        // later.
                        putSharedPreferences("city_name", results.getCity_name());
                        putSharedPreferences("cityEng", results.getEn_name());
                        putSharedPreferences("lat", results.getLat());
                        putSharedPreferences("long", results.getLng());
                        putSharedPreferences("CITY_ID", results.getCity_id());
                        cityName = results.getCity_name();
                        tv_city.setText(cityName);
                        initMap();
                        shadowLayout.setVisibility(View.GONE);
                    }
                });
                // The divider is hidden on the last row only. For example, with 5 cities, position
                // 4 hides it and positions 0 to 3 show it.
                if (position == cityList.size() - 1) {
                    holder.setVisible(R.id.view, false);
                } else {
                    holder.setVisible(R.id.view, true);
                }
            }

            @Override
            public void onViewHolderCreated(final ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);

            }
        };
        rv_city.setAdapter(cityCommonAdapter);
        getCityData();
    }

    /**
     * Coordinates from the location callback, as decimal strings. getCityId and the top-address
     * click read them.
     */
    String lat = "", lng = "";

    public void getCityId() {
        // This request uses the fields lat and lng, so it must run after getLocation's callback
        // has set them.
        String param = "{\"lat\": \"" + lat + "\",\"lng\":\"" + lng + "\"}";
        AppApi.getInstance().getCityId(param, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                String error = GsonUtil.getFieldValue(body, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(body, "data");
                    if (EmptyUtils.isNotEmpty(data)) {
                        choose_address_text.setText(GsonUtil.getFieldValue(data, "addr"));
                        // The top row becomes clickable only after a successful lookup. It posts
                        // "addr" as both name and address, with the lat and lng fields read when
                        // tapped.
                        cs_first.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AddAddress addAddress = new AddAddress(lat, lng, GsonUtil.getFieldValue(data, "addr"),
                                        GsonUtil.getFieldValue(data, "addr"));
                                EventBus.getDefault().post(addAddress);
                                finish();
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On a network failure, the top address text is left unchanged and the top row is
                // not made clickable.
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }

    TencentLocationManager mLocationManager;

    public void getLocation() {
        mLocationManager = TencentLocationManager.getInstance(this);
        TencentLocationRequest.create();
        mLocationManager.requestSingleFreshLocation(null, new
                TencentLocationListener() {
                    @Override
                    public void onLocationChanged(TencentLocation location, int error, String reason) {
                        //请求位置回调成功
                        if (location != null && error == TencentLocation.ERROR_OK) {
                            Log.e("onLocationChanged", location.getLatitude() + "onLocationChanged: " + location.getLongitude());
                            lat = location.getLatitude() + "";
                            lng = location.getLongitude() + "";

                            CameraUpdate cameraUpdate0 = CameraUpdateFactory.newCameraPosition(new
                                    CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()), 16, 0, 0));
                            //移动地图
                            tencentMap.moveCamera(cameraUpdate0);
                            getCityId();
                            putSharedPreferences("lat", lat);
                            putSharedPreferences("long", lng);
                        } else {
                            // When no fix is available, a fixed pair of coordinates is used and
                            // saved in place of the device position. The map is not moved in this
                            // branch.
                            ToastUtil.showToastLong(getResources().getString(R.string.no_city));
                            lat = "12.903085";
                            lng = "100.936148";
                            getCityId();
                            putSharedPreferences("lat", "12.903085");
                            putSharedPreferences("long", "100.936148");
                            putSharedPreferences("city", "芭提雅");
                        }
                    }

                    @Override
                    public void onStatusUpdate(String name, int status, String desc) {
                    }

                },
                Looper.getMainLooper());
    }

    /**
     * Loads every city into cityList. Items are appended, not replaced, so this relies on being
     * called only once from initCity.
     */
    private void getCityData() {
        AppApi.getInstance().cityList(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                String data = GsonUtil.getFieldValue(body, "data");
                if (EmptyUtils.isNotEmpty(data)) {
                    String items = GsonUtil.getFieldValue(data, "items");
                    // Cities sit under data.items. The body's "error" field is not checked here.
                    cityList.addAll(GsonUtil.jsonToArrayList(items, City.class));
                    cityCommonAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A network failure only shows a short toast and leaves the city panel empty.
                ToastUtil.showToastShort(KeyParams.NotWork);
            }
        });
    }


}
