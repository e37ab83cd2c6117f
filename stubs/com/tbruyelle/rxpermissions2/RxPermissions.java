// Stand-in for the RxPermissions library's RxPermissions (on RxJava 2): asks the platform for
// runtime permissions. request() emits true at once when every permission is already granted;
// otherwise it asks through a headless fragment and emits whether all were granted.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RxPermissions {

    private static final String TAG = "RxPermissionsStandIn";

    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) {
                Context context = activity != null ? activity : fragment.requireContext();
                boolean allGranted = true;
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                    }
                }
                if (allGranted) {
                    emitter.onNext(true);
                    emitter.onComplete();
                    return;
                }
                // 未授权：交给系统弹窗询问
                FragmentManager fm = activity != null ? activity.getSupportFragmentManager() : fragment.getChildFragmentManager();
                RequestFragment requester = (RequestFragment) fm.findFragmentByTag(TAG);
                if (requester == null) {
                    requester = new RequestFragment();
                    fm.beginTransaction().add(requester, TAG).commitNow();
                }
                requester.ask(permissions, emitter);
            }
        });
    }

    /**
     * Unlike the real library's fragment, this one is not retained across configuration changes,
     * so after a rotation the recreated fragment has no pending emitter and the answer is dropped.
     */
    public static class RequestFragment extends Fragment {

        private static final int REQUEST_CODE = 42;
        /**
         * Holds one emitter: a second request before the answer replaces it, and the earlier
         * subscriber gets no value, while the real library answers every waiting request.
         */
        private ObservableEmitter<Boolean> pending;

        void ask(String[] permissions, ObservableEmitter<Boolean> emitter) {
            pending = emitter;
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || pending == null) {
                return;
            }
            boolean allGranted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                }
            }
            ObservableEmitter<Boolean> emitter = pending;
            pending = null;
            emitter.onNext(allGranted);
            emitter.onComplete();
        }
    }
}
