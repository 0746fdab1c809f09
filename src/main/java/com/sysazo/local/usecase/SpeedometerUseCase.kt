/*
 * Keeps speedometer statistics in the application setting repository and updates them one reading
 * at a time. The statistics are trip distance, maximum speed and running average speed, each kept
 * in two sets: one general and one for the current recording. Each update reads the stored value,
 * combines it with the new reading, saves the result and returns it. The averages also store how
 * many readings they have absorbed. clearRecordingInfo resets only the recording set.
 */
package com.sysazo.local.usecase

import com.sysazo.local.infra.repository.ApplicationSettingRepository

/**
 * スピードメーターユースケースクラス。
 *
 * @param repository アプリケーション設定リポジトリ
 */
class SpeedometerUseCase(private val repository: ApplicationSettingRepository) {

    companion object {

        /** 検証用距離範囲 */
        private val VALIDATE_DISTANCE_RANGE = 0..200
    }

    /**
     * 走行距離を更新する。
     * @param meter 距離
     * @return 更新後の走行距離
     */
    fun updateTripDistance(meter: Int): Int {
        // Readings outside 0..200 are ignored. For example, 250 leaves the stored distance as it
        // is and returns it without saving, while 50 on a stored 1000 saves and returns 1050.
        return if (meter in VALIDATE_DISTANCE_RANGE) {
            var tripDistance = repository.tripDistance
            tripDistance += meter
            repository.saveTripDistance(tripDistance)
            tripDistance
        } else {
            repository.tripDistance
        }
    }

    /**
     * 最大速度を更新する。
     * @param velocity 速度
     * @return 更新後の最大速度
     */
    fun updateMaxVelocity(velocity: Long): Long {
        // The stored value only grows; a lower reading saves the old maximum again.
        val maxVelocity = maxOf(repository.maxVelocity, velocity)
        repository.saveMaxVelocity(maxVelocity)
        return maxVelocity
    }

    /**
     * 平均速度を更新する。
     * @param velocity 速度
     * @return 更新後の平均速度
     */
    fun updateAverageVelocity(velocity: Long): Float {
        val countAddAverageVelocity = repository.countAddAverageVelocity
        val totalAverage = repository.averageVelocity
        // Running mean from the stored average and its count: average 10, count 2 and velocity 16
        // give (20 + 16) / 3 = 12. With count 0 the result is the reading itself.
        val averageVelocity = (totalAverage * countAddAverageVelocity + velocity) / (countAddAverageVelocity + 1)
        repository.saveAverageVelocity(averageVelocity)
        repository.saveCountAddAverageVelocity(countAddAverageVelocity + 1)
        return averageVelocity
    }

    /**
     * 最大速度を取得する。
     * @return 最大速度
     */
    fun getRecordingMaxVelocity(): Long {
        return repository.recordingMaxVelocity
    }

    /**
     * 最大速度を更新する。
     * @param velocity 速度
     * @return 更新後の最大速度
     */
    fun updateRecordingMaxVelocity(velocity: Long): Long {
        // Same rule as updateMaxVelocity, applied to the recording set.
        val recordingMaxVelocity: Long = maxOf(getRecordingMaxVelocity(), velocity)
        repository.saveRecordingMaxVelocity(recordingMaxVelocity)
        return recordingMaxVelocity
    }

    /**
     * 平均速度を取得する。
     * @return 平均速度
     */
    fun getRecordingAverageVelocity(): Float {
        return repository.recordingAverageVelocity
    }

    /**
     * 平均速度を更新する。
     * @param velocity 速度
     * @return 更新後の平均速度
     */
    fun updateRecordingAverageVelocity(velocity: Long): Float {
        val countAddAverageVelocity = repository.recordingCountAddAverageVelocity
        val totalAverage = getRecordingAverageVelocity()
        // Same running mean as updateAverageVelocity, but over the recording average and its own
        // count, which is saved after the average.
        val averageVelocity: Float = (totalAverage * countAddAverageVelocity + velocity) / (countAddAverageVelocity + 1)
        repository.saveRecordingAverageVelocity(averageVelocity)
        repository.saveRecordingCountAddAverageVelocity(countAddAverageVelocity + 1)
        return averageVelocity
    }

    /**
     * 計測中の走行距離を取得する。
     * @return 計測中の走行距離
     */
    fun getRecordingTripDistance(): Int {
        return repository.recordingTripDistance
    }

    /**
     * 計測中の走行距離を更新する。
     * @param meter 距離
     * @return 更新後の走行距離
     */
    fun updateRecordingTripDistance(meter: Int): Int {
        // Unlike updateTripDistance, there is no range check here, so any meter value, negative
        // included, is added.
        var tripDistance = getRecordingTripDistance()
        tripDistance += meter
        repository.saveRecordingTripDistance(tripDistance)
        return tripDistance
    }

    /**
     * 計測情報を削除する。
     */
    fun clearRecordingInfo() {
        // Clears only the recording values; the general trip distance, maximum and average stay as
        // they are.
        repository.clearRecordingAverageVelocity()
        repository.clearRecordingCountAddAverageVelocity()
        repository.clearRecordingMaxVelocity()
        repository.clearRecordingTripDistance()
    }
}
