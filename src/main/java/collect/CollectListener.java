package collect;

/**
 * Progress of a favourite (collect) toggle made through CollectHelper.
 */
public interface CollectListener {

    void onStart();

    void onSuccess();

    void onFailure();
}
