/*
 * Accepts car hardware data callbacks and discards every value delivered.
 */
package evmetro;

import androidx.car.app.hardware.common.OnCarDataAvailableListener;

public final class CarDataListener implements OnCarDataAvailableListener {
    @Override
    public void onCarDataAvailable(Object data) {
    }
}
