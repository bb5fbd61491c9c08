package listener;

// Row actions of a Mansion list; action is "fav", "ls", "rm" or "unknown".

import com.jalvedor.app.Sushi.Models.Mansion;

public interface MansionActionListener {

    void onMansionAction(Mansion mansion, String action);
}
