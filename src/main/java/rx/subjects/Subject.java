/*
 * Base for subjects: each one is both an Observable and an Observer.
 */
package rx.subjects;

import reactive.Observable;
import reactive.Observer;

public abstract class Subject extends Observable implements Observer {}
