/*
 * Shows a Google map centred on a coordinate passed in as the "lat" and "lng" string extras, with
 * a marker at that point. initParms stores the strings, and onCreate sets up the MapView and
 * checks Play services. The map callback then parses the strings and places the camera and marker.
 */
package com.solradex.kgshop.GxCode.Order;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.R;

public class MapActivity extends BaseActivity {
    String lat;
    String lng;
    ImageView iv_back;
    TextView tv_address;
    MapView mapview;

    @Override
    public int bindLayout() {
        return R.layout.ui_map;
    }

    @Override
    public void initParms(Bundle parms) {
        // Both values must be decimal number strings, because onMapReady parses them with
        // Double.parseDouble, which throws on null or malformed text.
        lat = parms.getString("lat");
        lng = parms.getString("lng");

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView() {
        // Only the back button is looked up here; the map view is found in onCreate.
        iv_back = (ImageView) $(R.id.iv_back);
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapview = findViewById(R.id.mapview);
        // MapView needs its lifecycle calls forwarded. Here it gets onCreate, and the activity's
        // onResume, onPause and onDestroy forward the rest.
        mapview.onCreate(savedInstanceState);
        try {
            // If initialization fails, the error is printed and setup goes on to the Play services
            // check.
            MapsInitializer.initialize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int rq = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        // Without usable Play services, an error dialog is shown and the map is never requested,
        // so the screen has no map.
        if (rq != ConnectionResult.SUCCESS) {
            GooglePlayServicesUtil.getErrorDialog(rq, this, 0).show();
        } else {
            //异步加载并获取地图
            mapview.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    double latdou = Double.parseDouble(lat);
                    double lngdou = Double.parseDouble(lng);
                    // The camera uses zoom level 16.0, and the marker uses the app's own icon at
                    // the same coordinate.
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latdou, lngdou), 16.0F));
                    googleMap.addMarker(new MarkerOptions().position(new LatLng(latdou, lngdou)).title("Marker").icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_qss)));
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapview.onResume();
    }

    @Override
    protected void onPause() {
        // The map is paused before the activity's own onPause, the reverse of onResume, where it
        // resumes after.
        mapview.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapview.onDestroy();
        super.onDestroy();
    }
}
