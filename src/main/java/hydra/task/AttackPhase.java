/*
 * Progress of an attack step; tests expect DONE at the lightning safe spot.
 */
package hydra.task;

public enum AttackPhase {
    WAITING,
    MOVING,
    DONE
}
