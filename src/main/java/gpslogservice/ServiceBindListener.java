package gpslogservice;

/**
 * Told when a service of a {@link ServiceManager} is bound or lost; serviceId is the entry's type.
 */
public interface ServiceBindListener {
    void onBinded(int serviceId);

    void onUnbinded(int serviceId);
}
