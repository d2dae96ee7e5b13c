package app.ui;

/**
 * The screen that hosts a WorkoutExoAdapter (DescWorkout); the adapter's drag and swipe handles
 * reach its ItemTouchHelper through it.
 */
public interface WorkoutActionListener {
}
