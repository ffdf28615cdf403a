package ca.alsatia.device;

/**
 * Thrown when the player cannot be reached or written.
 */
public class DeviceNotReadyException extends Exception {
}
