package callbacks;

// Tap on a community card.

import com.jalvedor.app.Sushi.Models.Community;

public interface CardClickListener {

    void onCardClick(Community card);
}
