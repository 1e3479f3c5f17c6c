/*
 * Runs an edge-creation job and either hands its result to an animation or applies it to the graph
 * at once. onStart runs an optional GraphPreparer handler on the graph, creates an active player
 * and builds an animation from the run's result. onUpdate then plays that animation, and onFinish
 * reports the result to the edge listener and the done callback. onPrepare queues a DeferredStep
 * after the base preparation. The player and animation fields are volatile, so values written in
 * onStart are visible to any thread that later reads them in onUpdate.
 */
package app.table;

import app.anim.Animation;
import app.anim.AnimationPlayer;
import app.anim.Animations;
import app.job.Job;
import app.job.JobRun;
import app.table.support.GraphPreparer;

class DeferredEdgeCreation extends EdgeCreationBase {
    private volatile AnimationPlayer player;
    private volatile Animation animation;
    private final EdgeListener listener;
    private final Runnable doneListener;
    private final GraphEditor editor;

    DeferredEdgeCreation(final GraphEditor editor, final Canvas canvas, final GraphData graphData, final Job job, final boolean async, final EdgeListener listener, final Runnable doneListener) {
        super(editor, canvas, graphData, job, async);
        this.editor = editor;
        this.listener = listener;
        this.doneListener = doneListener;
    }

    protected void onStart(final JobRun run) {
        // The preparer is optional. When no GraphPreparer handler is registered, the graph goes to
        // the editor unprepared.
        final GraphPreparer preparer = (GraphPreparer)super.handlers.get(GraphPreparer.class);
        if (preparer != null) {
            preparer.prepare(super.graph);
        }
        this.player = this.editor.createPlayer();
        this.player.setActive(true);
        this.animation = this.editor.createAnimation(super.canvas, super.graph, run.getResult());
        // When an animation exists, the canvas and a PlayerListener for this creation are
        // registered with the player. With Bounds.flag false the method then returns without
        // calling apply. Without an animation it falls through to the apply below.
        if (this.animation != null) {
            // Wrapping happens only when the editor options enable it, and it replaces the stored
            // animation, so onUpdate plays the wrapped one.
            if (this.editor.getOptions().isWrapEnabled()) {
                this.animation = Animations.wrap(this.animation);
            }
            this.player.addListener(super.canvas);
            this.player.addListener(new PlayerListener(this));
            if (!Bounds.flag) {
                return;
            }
        }
        // without an animation the result is applied at once
        this.editor.apply(super.graph, run.getResult());
    }

    void onPrepare() {
        super.onPrepare();
        this.schedule(new DeferredStep(this));
    }

    protected void onUpdate(final JobRun run) {
        // Both checks keep onUpdate harmless if it runs before onStart has set the fields or when
        // createAnimation returned null.
        if (this.player != null && this.animation != null) {
            this.player.play(this.animation);
        }
    }

    protected void onFinish() {
        super.onFinish();
        // The edge listener is told only about a non-null result, while the done callback runs on
        // every finish, even without a result.
        if (super.result != null && this.listener != null) {
            this.listener.onDone(super.result);
        }
        if (this.doneListener != null) {
            this.doneListener.run();
        }
    }

    /**
     * These static accessors let other classes in the package read and replace the private player
     * field. setPlayer returns the value it stored.
     */
    static AnimationPlayer getPlayer(final DeferredEdgeCreation creation) {
        return creation.player;
    }

    static AnimationPlayer setPlayer(final DeferredEdgeCreation creation, final AnimationPlayer player) {
        creation.player = player;
        return player;
    }
}
