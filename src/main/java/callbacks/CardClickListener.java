package callbacks;

import com.jalvedor.app.Sushi.Models.Community;

/**
 * Tap on a community card.
 */
public interface CardClickListener {

    void onCardClick(Community card);
}
