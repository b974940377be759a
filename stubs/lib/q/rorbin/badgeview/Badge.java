// Stand-in for rorbin BadgeView (not served here): only the members this app calls.
package q.rorbin.badgeview;

public interface Badge {
    Badge setBadgeNumber(int badgeNumber);
}
