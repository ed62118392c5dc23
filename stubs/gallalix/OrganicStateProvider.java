// Stand-in for the ad SDK's user-origin callback.
package gallalix;

public interface OrganicStateProvider {
    OrganicState getOrganicState();
}
