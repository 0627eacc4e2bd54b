package cn.velnovex.speedo;

/**
 * Receives speed values; SmoothSpeedProducer feeds SpeedoView through this interface.
 */
public interface IAnimSpeedo {

    /**
     * @param speed
     * @return true as a successful speed update
     */
    public boolean setSpeed(float speed);
}
