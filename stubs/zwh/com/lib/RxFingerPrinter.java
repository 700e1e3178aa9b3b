/* Stand-in for the RxFingerPrinter library (a device's fingerprint reader): there is no reader here,
 * so every check ends at once with FPerException NO_FINGERPRINT_HARDWARE. */
package zwh.com.lib;

import android.app.Activity;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class RxFingerPrinter {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public RxFingerPrinter(Activity activity) {
    }

    public Observable<Boolean> begin() {
        return Observable.error(new FPerException(FPerException.NO_FINGERPRINT_HARDWARE));
    }

    public void addDispose(Disposable disposable) {
        disposables.add(disposable);
    }

    public void dispose() {
        disposables.clear();
    }

    public void stopListening() {
    }
}
