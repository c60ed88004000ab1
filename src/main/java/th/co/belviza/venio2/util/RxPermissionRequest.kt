/*
 * Wraps Dexter-based permission prompts in RxJava 1 observables that report whether access was
 * granted. The camera and multi-permission methods each build a PermissionHelper for the activity
 * and replace the shared BehaviorSubject. Each then hands a callback to one of the request
 * utilities and returns the subject, so the caller receives the later true or false result. The
 * class is a lazily created singleton, so the helper and subject fields are shared by all callers
 * and overwritten by each new request.
 */
package th.co.belviza.venio2.util

import android.Manifest
import android.app.Activity
import android.view.View

import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest

import rx.Observable
import rx.subjects.BehaviorSubject

import th.co.belviza.venio2.helper.PermissionHelper

class RxPermissionRequest {
    /**
     * Rebuilt for the given activity on every camera or multi-permission request.
     */
    var permissionHelper: PermissionHelper? = null
    private var listOfPermission: ArrayList<String>? = null
    /**
     * Because this is a BehaviorSubject, a subscriber that arrives after the result was emitted
     * still receives that latest value.
     */
    private var behavior: BehaviorSubject<Boolean> = BehaviorSubject.create()

    companion object {
        // Created on first access through the holder object; the same instance is returned
        // afterwards.
        val instance: RxPermissionRequest by lazy { Holder.INSTANCE }
    }

    private object Holder {
        val INSTANCE = RxPermissionRequest()
    }

    fun cameraPermission(activity: Activity, parentView: View): Observable<Boolean> {
        permissionHelper = PermissionHelper(activity)
        // A fresh subject per call keeps an earlier result from being replayed to this caller.
        behavior = BehaviorSubject.create()

        // Uses the shared SinglePermissionRequestUtil instance, so init must run before request,
        // because request reads the context, permission and view that init stores.
        SinglePermissionRequestUtil.instance
                .init(context = activity,
                        permissionHelper = permissionHelper!!,
                        permission = Manifest.permission.CAMERA,
                        snackBarParent = parentView,
                        onPermissionRequestCallback = object : SinglePermissionRequestUtil.OnPermissionRequestCallback {
                            // A pending rationale is emitted as false here, as in the
                            // multi-permission path.
                            override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest?, token: PermissionToken?) {
                                behavior.onNext(false)
                            }

                            override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                                behavior.onNext(false)
                            }

                            override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                                behavior.onNext(true)
                            }
                        })
                .request(SinglePermissionRequestUtil.PermissionRequireType.CAMERA)
        // Returned before the user answers: nothing is emitted until a callback fires, and the
        // subject is never completed here.
        return behavior
    }

    fun filePermission(activity: Activity, parentView: View) {

    }

    /**
     * Same pattern as cameraPermission, but asks for a caller-supplied list of permissions in one
     * request.
     */
    fun setMultiPermission(list: ArrayList<String>,
                           activity: Activity,
                           parentView: View): Observable<Boolean> {
        listOfPermission = list
        permissionHelper = PermissionHelper(activity)
        behavior = BehaviorSubject.create()
        val multiPermissionHelper = MultiPermissionsRequestUtil
                .instance
                .init(activity = activity,
                        permissionHelper = permissionHelper!!,
                        listOfPermission = listOfPermission!!,
                        snackBarParent = parentView,
                        onPermissionRequestCallback = object : MultiPermissionsRequestUtil.OnPermissionRequestCallback {
                            override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>?, token: PermissionToken?) {
                                behavior.onNext(false)
                            }

                            // Emits true only when every permission is granted. A partial denial or a
                            // null report emits false.
                            override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                                if (report != null && report.areAllPermissionsGranted())
                                    behavior.onNext(true)
                                else
                                    behavior.onNext(false)
                            }

                        })
        // The request type is CAMERA whatever permissions the list holds.
        multiPermissionHelper.request(MultiPermissionsRequestUtil.PermissionRequireType.CAMERA)
        return behavior
    }
}
