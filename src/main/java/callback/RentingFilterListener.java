package callback;

/**
 * Type of the renting list host; no caller uses a member of it.
 */
public interface RentingFilterListener {
}
