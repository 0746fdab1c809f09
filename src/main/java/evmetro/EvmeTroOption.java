package evmetro;

/**
 * Options for reading the vehicle speed from the car hardware (EV speed) for positioning. Handed
 * through LibraService.enableUseEvmeTroSpeed to the positioning handler, which reads none of them:
 * positioning 1 refuses the request and positioning 2 has no car-hardware speed sensor.
 */
public final class EvmeTroOption {
}
