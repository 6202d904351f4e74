/*
 * A single command with no arguments; results come back through VirusPatternUpdateView.
 */
package pi;

import presenter.DeveloperPresenter;

/** What the virus pattern update screen asks of its presenter: start the update. */
public interface VirusPatternUpdateContract extends DeveloperPresenter {
    void startUpdate();
}
