// Stand-in for the ad SDK's user-origin state.
package gallalix;

public enum OrganicState {
    ORGANIC, ORGANIC_NONE
}
