/*
 * Declares, on a screen class, which presenter type it builds for itself. The annotation is kept
 * at run time and passed down to subclasses, so a subclassed screen keeps its parent's binding.
 */
package mvp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import presenter.DeveloperPresenter;

/**
 * Names the presenter class that a screen (activity or fragment) creates for itself.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PresenterBinding {
    /**
     * The presenter class to create; it must extend DeveloperPresenter.
     */
    Class<? extends DeveloperPresenter> value();
}
