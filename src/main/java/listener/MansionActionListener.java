package listener;

import com.jalvedor.app.Sushi.Models.Mansion;

/**
 * Row actions of a Mansion list; action is "fav", "ls", "rm" or "unknown".
 */
public interface MansionActionListener {

    void onMansionAction(Mansion mansion, String action);
}
