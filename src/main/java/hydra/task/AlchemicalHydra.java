/*
 * Tracks the state of one hydra NPC during a fight so callers can pick a protection prayer, a tile
 * to stand on, and when to wait out a stun. Callers drive it. beginPhase resets the counters on
 * each phase change, tickAttacks or tickPhase count attacks and flip the style between MAGIC and
 * RANGED, and setters record the stun and change ticks. getPrayer, getTargetTile, isReady and
 * countGraphicsObjects then read that state, and the last two query the client through Static. A
 * static int table, filled by the static block before any instance exists, supplies every number
 * the methods compare against, including the true and false flag values.
 */
package hydra.task;

import java.util.Iterator;
import java.util.Objects;

import javax.inject.Singleton;

import net.runelite.api.Actor;
import net.runelite.api.Deque;
import net.runelite.api.GraphicsObject;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

@Singleton
public class AlchemicalHydra extends PrayerSource {

    /**
     * Filled once by initConstants from the static block. Entry 1 is 1 and entry 2 is 0, so
     * "constants[1] != 0" reads as true and "constants[2] != 0" as false throughout the class.
     */
    private static int[] constants;
    private static final int STUN_TICK_OFFSET;
    public static final int POISON_TICKS;
    public static final int LIGHTNING_INTERVAL;
    public static final int FLAME_INTERVAL;
    public static final int ENRAGED_THRESHOLD;

    private NPC actor;
    /**
     * Starts at MAGIC. toggleAttackStyle flips it, and any value other than MAGIC, null included,
     * becomes MAGIC on the next flip.
     */
    private AttackStyle attackStyle = AttackStyle.MAGIC;
    private int health;

    private HydraPhase phase;

    private AttackPhase state;

    private int attacks;
    /**
     * When this is zero, getPrayer returns null. The constructor and beginPhase set it to 3, and
     * delayNextSpecial adds 9 per call.
     */
    private int nextSpecial;

    private int changeTick;
    private int stunTick;

    /**
     * True from construction. beginPhase sets it true for every phase except ENRAGED, and while it
     * holds, getTargetTile returns the current phase's own location.
     */
    private boolean immune;

    private boolean attackedSincePhaseChange;
    /**
     * getTargetTile latches this true once the NPC stands exactly on the next phase's tile. After
     * that, getTargetTile returns null until beginPhase clears it.
     */
    private boolean movedToNextTile;

    /**
     * Adds 9 with no upper bound, so repeated calls keep moving the value further from zero.
     */
    public void delayNextSpecial() { this.nextSpecial += STUN_TICK_OFFSET; }

    public void beginPhase(HydraPhase phase){
        // Clears both per-phase flags, so getTargetTile starts over and the next tickAttacks or
        // tickPhase marks the first attack of the phase.
        movedToNextTile = constants[2] != 0;

        this.phase = phase;
        nextSpecial = INITIAL_SPECIAL;
        attackedSincePhaseChange = constants[2] != 0;

        // immunityFlag ends as 1 for POISON, LIGHTNING and FLAME and as 0 for ENRAGED. Masking it
        // with 1 turns that into immune true or false.
        int immunityFlag = constants[2];

        if(isNotSame(phase, HydraPhase.ENRAGED))
            immunityFlag = constants[1];

        immune = (immunityFlag & constants[1]) != 0;
        // Stores the client tick of the phase change, which callers read back through
        // getChangeTick.
        changeTick = Static.getClient().getTickCount();

        // Entering ENRAGED flips the style once and restarts the attack count at 0, so later
        // modulo checks count from this phase's first attack.
        if(isSame(phase, HydraPhase.ENRAGED)) {
            toggleAttackStyle();
            attacks = constants[2];
        }
    }

    public void setState(AttackPhase state) {
        this.state = state;
    }

    public void tickAttacks() {
        // Outside ENRAGED the style alternates on every attack. In ENRAGED only the counter and
        // the flag change.
        if(isNotSame(getPhase(), HydraPhase.ENRAGED))
            toggleAttackStyle();

        attacks += constants[1];
        attackedSincePhaseChange = constants[1] != 0;
    }

    public void tickPhase(){
        this.attacks += constants[1];

        this.attackedSincePhaseChange = constants[1] != 0;

        // Flips the style each time the count reaches a multiple of the phase's interval. With an
        // interval of 3, counts 3, 6 and 9 flip it and the counts in between leave it unchanged.
        if(isZero(this.attacks % this.phase.getInterval())) {
            this.toggleAttackStyle();
        }
    }

    public int getTicksSinceStun() {
        // Subtracting 7 makes the result zero or negative during the first ticks after the stun.
        // With stunTick 100, tick 105 gives -2 and tick 107 gives 0, so isReady is true; tick 108
        // gives 1, so isReady is false.
        return Static.getClient().getTickCount() - this.stunTick - constants[6];
    }

    public static boolean isHydra(Actor actor){
        // Both ints are boxed to Integer and Objects.equals compares their values, so only the id
        // in entry 4 matches. A null actor throws when getId is called on it.
        return Objects.equals(actor.getId(), constants[4]);
    }

    public AttackStyle getNextAttackStyle() {
        return isSame(attackStyle, AttackStyle.MAGIC) ? AttackStyle.RANGED : AttackStyle.MAGIC;
    }

    // true while the stun window (7 ticks from the stun tick) runs; FireSkipTask waits it out before its second and third tiles
    public boolean isReady() {
        return (isNonPositive(getTicksSinceStun()) ? constants[1] : constants[2]) != 0;
    }

    @Override
    public Prayer getPrayer() {
        // Once nextSpecial reaches 0 no prayer is offered. Otherwise the prayer comes from the
        // current style, which the tick methods keep alternating.
        return isZero(nextSpecial) ? null : attackStyle.getPrayer();
    }

    private AttackStyle computeAttackStyle(){
        // Returns null when nextSpecial is 1. Otherwise it predicts the style after the next
        // attack: with attacks at 2, the next count 3 is a multiple of 3 and the style flips; with
        // attacks at 0 or 1 it stays the same.
        if(isEqualInt(this.nextSpecial, constants[1])) {
            return null;
        }
        if(isNonZero((this.attacks + constants[1]) % constants[0])) return getAttackStyle();
        return getNextAttackStyle();
    }

    public HydraPhase getNextPhase() {
        // Phases advance POISON, LIGHTNING, FLAME, ENRAGED. ENRAGED has no successor and yields
        // null, and a null phase makes the switch throw.
        switch (phase){
            case POISON:
                return HydraPhase.LIGHTNING;
            case LIGHTNING:
                return HydraPhase.FLAME;
            case FLAME:
                return HydraPhase.ENRAGED;
            default:
                return null;
        }
    }

    public int countGraphicsObjects() {
        // Only LIGHTNING is counted. Every other phase, and a null deque, return 0.
        if(isNotSame(getPhase(), HydraPhase.LIGHTNING)) return constants[2];

        Deque<GraphicsObject> queue = Static.getClient().getGraphicsObjects();

        if(isNull(queue)) return constants[2];

        int count = constants[2];

        for(Iterator<GraphicsObject> it = queue.iterator(); it.hasNext(); ) {
            // Each object whose id equals entry 9 adds one, so several objects with that id are
            // all counted.
            if(isEqualInt(it.next().getId(), constants[9])) count++;
        }

        return count;
    }

    public WorldPoint getTargetTile(boolean destroyed) {

        HydraPhase currentPhase = getPhase();

        // ENRAGED never gets a target tile.
        if(isSame(currentPhase, HydraPhase.ENRAGED)) return null;

        if(isImmune()) {
            return currentPhase.getLocation().toWorld();
        }

        if(!movedToNextTile) {
            HydraPhase nextPhase = getNextPhase();
            // FLAME's successor is ENRAGED, so in FLAME this branch also returns null.
            if (!isNotNull(nextPhase) || isSame(nextPhase, HydraPhase.ENRAGED)) return null;
            WorldPoint targetPos = nextPhase.getLocation().toWorld();
            WorldPoint pos = getActor().getWorldLocation();

            // Beyond 4 tiles, the next phase's tile is returned as the destination. At 4 tiles or
            // fewer the method returns null, and only an exact position match latches
            // movedToNextTile.
            if(isGreaterInt(
                    pos.distanceTo(targetPos), constants[7])
            ) return targetPos;

            if(pos.equals(targetPos)) movedToNextTile = constants[1] != 0;
        }
        return null;
    }

    // shared lookup table of ids, tick offsets and hash factors
    private static void initConstants() {
        // Entries 0, 1 and 2 come from bit operations and evaluate to 3, 1 and 0. The remaining
        // entries are plain literals.
        constants = new int[25];
        constants[0] = 0x33 ^ 0x30;
        constants[1] = 0xBE ^ 0xBF;
        constants[2] = ~(~0x2E & 0x2E) & (~0x36 & 0x36);
        constants[3] = 1100;
        constants[4] = 8615;
        constants[5] = 9;
        constants[6] = 7;
        constants[7] = 4;
        constants[8] = 6;
        constants[9] = 1666;
        constants[10] = 59;
        constants[11] = 79;
        constants[12] = 97;
        constants[13] = 43;
        constants[14] = 42;
        constants[15] = 8238;
        constants[16] = 8244;
        constants[17] = 8258;
        constants[18] = 8237;
        constants[19] = 8241;
        constants[20] = 8252;
        constants[21] = 8251;
        constants[22] = 8248;
        constants[23] = 8257;
        constants[24] = 8245;
    }

    /**
     * Starts in POISON and WAITING, immune, with 0 attacks, nextSpecial 3 and health 1100.
     * stunTick stays 0 until setStunTick is called, so getTicksSinceStun is measured from tick 0
     * until then.
     */
    public AlchemicalHydra(NPC actor){
        this.actor = actor;

        this.nextSpecial = constants[0];

        this.immune = constants[1] != 0;

        this.state = AttackPhase.WAITING;
        this.attacks = constants[2];
        this.health = constants[3];

        this.phase = HydraPhase.POISON;

        attackedSincePhaseChange = constants[2] != 0;
    }

    public boolean equals(final Object o) {
        // Every early return yields false and the final one yields true. canEqual is asked of the
        // other object, so a subclass that overrides it can refuse equality in both directions.
        if (isSame(o, this)) return constants[1] != 0;
        if (!(o instanceof AlchemicalHydra)) return constants[2] != 0;
        final AlchemicalHydra other = (AlchemicalHydra) o;
        if (!other.canEqual(this)) return constants[2] != 0;
        if (!super.equals(o)) return constants[2] != 0;
        if (isNotEqualInt(this.getHealth(), other.getHealth())) return constants[2] != 0;
        if (isNotEqualInt(this.getAttacks(), other.getAttacks())) return constants[2] != 0;
        if (isNotEqualInt(this.getNextSpecial(), other.getNextSpecial())) return constants[2] != 0;
        if (isNotEqualInt(this.getStunTick(), other.getStunTick())) return constants[2] != 0;
        if (this.isImmune() != other.isImmune()) return constants[2] != 0;
        if (this.isAttackedSincePhaseChange() != other.isAttackedSincePhaseChange()) return constants[2] != 0;
        if (this.isMovedToNextTile() != other.isMovedToNextTile()) return constants[2] != 0;
        if (isNotEqualInt(this.getChangeTick(), other.getChangeTick())) return constants[2] != 0;

        // Reference fields are compared null-safely: two nulls match, but one null against a
        // non-null does not.
        final Object this$actor = this.getActor();
        final Object other$actor = other.getActor();

        if (isNull(this$actor)) {
            if (isNotNull(other$actor)) return constants[2] != 0;
        }
        else if (!this$actor.equals(other$actor)) return constants[2] != 0;

        final Object this$attackStyle = this.getAttackStyle();
        final Object other$attackStyle = other.getAttackStyle();

        if (isNull(this$attackStyle)) {
            if (isNotNull(other$attackStyle)) return constants[2] != 0;
        }
        else if (!this$attackStyle.equals(other$attackStyle)) return constants[2] != 0;

        final Object this$state = this.getState();
        final Object other$state = other.getState();

        if (isNull(this$state)) {
            if (isNotNull(other$state)) return constants[2] != 0;
        }
        else if (!this$state.equals(other$state)) return constants[2] != 0;

        final Object this$phase = this.getPhase();
        final Object other$phase = other.getPhase();

        if (isNull(this$phase)) {
            if (isNotNull(other$phase)) return constants[2] != 0;
        }
        else if (!this$phase.equals(other$phase)) return constants[2] != 0;

        return constants[1] != 0;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof AlchemicalHydra;
    }

    public int hashCode() {
        // Folds in the same fields that equals compares, in the same order, using multiplier 59.
        // Booleans contribute 79 or 97 and null references contribute 43, so objects that are
        // equal under equals hash alike.
        final int PRIME = constants[10];
        int result = super.hashCode();
        result = result * PRIME + this.getHealth();
        result = result * PRIME + this.getAttacks();
        result = result * PRIME + this.getNextSpecial();
        result = result * PRIME + this.getStunTick();
        result = result * PRIME + (this.isImmune() ? constants[11] : constants[12]);
        result = result * PRIME + (this.isAttackedSincePhaseChange() ? constants[11] : constants[12]);
        result = result * PRIME + (this.isMovedToNextTile() ? constants[11] : constants[12]);
        result = result * PRIME + this.getChangeTick();

        final Object $actor = this.getActor();
        result = result * PRIME + (isNull($actor) ? constants[13] : $actor.hashCode());

        final Object $attackStyle = this.getAttackStyle();
        result = result * PRIME + (isNull($attackStyle) ? constants[13] : $attackStyle.hashCode());

        final Object $state = this.getState();
        result = result * PRIME + (isNull($state) ? constants[13] : $state.hashCode());

        final Object $phase = this.getPhase();
        result = result * PRIME + (isNull($phase) ? constants[13] : $phase.hashCode());

        return result;
    }

    public String toString() {
        // The label "immunity" prints isImmune, and the label "lightningSkipped" prints getState.
        return "AlchemicalHydra(actor=" + this.getActor() + ", attackStyle=" + this.getAttackStyle() + ", health=" + this.getHealth() + ", attacks=" + this.getAttacks() + ", nextSpecial=" + this.getNextSpecial() + ", stunTick=" + this.getStunTick() + ", immunity=" + this.isImmune() + ", lightningSkipped=" + this.getState() + ", phase=" + this.getPhase() + ", attackedSincePhaseChange=" + this.isAttackedSincePhaseChange() + ", movedToNextTile=" + this.isMovedToNextTile() + ", changeTick=" + this.getChangeTick() + ")";
    }

    public void setImmune(boolean immune) {
        this.immune = immune;
    }

    public void setPhase(HydraPhase phase) {
        this.phase = phase;
    }

    public void setMovedToNextTile(boolean movedToNextTile) {
        this.movedToNextTile = movedToNextTile;
    }

    public void setAttackedSincePhaseChange(boolean attackedSincePhaseChange) {
        this.attackedSincePhaseChange = attackedSincePhaseChange;
    }

    /**
     * Returns the same flag as isAttackedSincePhaseChange. Each tickAttacks or tickPhase sets it,
     * and only beginPhase, the constructor or the setter clears it.
     */
    public boolean hasAttackedThisTick() { return attackedSincePhaseChange; }

    public boolean isAttackedSincePhaseChange() { return attackedSincePhaseChange; }

    public void setStunTick(int stunTick) {
        this.stunTick = stunTick;
    }

    public void setChangeTick(int changeTick) {
        this.changeTick = changeTick;
    }

    public void setNextSpecial(int nextSpecial) {
        this.nextSpecial = nextSpecial;
    }

    public void setAttacks(int attacks) {
        this.attacks = attacks;
    }

    public void setHealth(int health) {
        this.health = health;
    }

    public void setActor(NPC actor) {
        this.actor = actor;
    }

    public void setAttackStyle(AttackStyle attackStyle) {
        this.attackStyle = attackStyle;
    }

    private void toggleAttackStyle(){ this.attackStyle = getNextAttackStyle(); }

    public boolean isImmune() { return immune; }

    public int getStunTick() { return stunTick; }

    public int getChangeTick() { return changeTick; }

    public NPC getActor() { return actor; }

    public int getHealth() { return health; }

    public int getAttackRange(){
        // ENRAGED uses the short range of 4. Every other phase, including a null phase, uses the
        // long range of 6.
        if(isSame(this.getPhase(), HydraPhase.ENRAGED)) return ATTACK_RANGE_SHORT;
        return ATTACK_RANGE_LONG;
    }

    public AttackPhase getState() {
        return state;
    }

    public boolean isMovedToNextTile() {
        return movedToNextTile;
    }

    public AttackStyle getAttackStyle() { return attackStyle; }

    public HydraPhase getPhase() { return phase; }

    public int getAttacks() { return attacks; }

    public int getNextSpecial() { return nextSpecial; }

    private static boolean isNotEqualInt(int a, int b) {
        return a != b;}

    private static boolean isNonZero(int a) {
        return a != 0;}

    private static boolean isGreaterInt(int a, int b) {
        return a > b;}

    private static boolean isSame(Object a, Object b) { return a == b; }

    private static boolean isNotSame(Object a, Object b) { return a != b; }

    private static boolean isNotNull(Object a) {
        return a != null;}

    private static boolean isEqualInt(int a, int b) { return a == b; }
    
    private static boolean isNonPositive(int a) {
        return a <= 0;}
    
    private static boolean isZero(int a) {
        return a == 0;}

    private static boolean isNull(Object a) {
        return a == null;}

    static {
        // initConstants must run first, because every final assigned below reads the table. Java
        // allows plain assignment here to the finals declared after this block. Several entries
        // serve two uses: entry 9 is ATTACK_INTERVAL and also the id countGraphicsObjects matches,
        // entry 3 is INITIAL_ATTACKS and the constructor's health, entry 0 is INITIAL_SPECIAL and
        // computeAttackStyle's modulus, entry 6 is ATTACK_RANGE_DEFAULT and the stun offset, and
        // entry 7 is ATTACK_RANGE_SHORT and getTargetTile's distance limit.
        initConstants();
        STUN_TICK_OFFSET = constants[5];
        STUN_DURATION = constants[14];
        ENRAGED_THRESHOLD = constants[15];
        POISON_TICKS = constants[16];
        ATTACK_INTERVAL = constants[9];
        MAX_HEALTH = constants[17];
        ATTACK_RANGE_DEFAULT = constants[6];
        SPECIAL_COOLDOWN = constants[18];
        LIGHTNING_INTERVAL = constants[19];
        ATTACK_RANGE_SHORT = constants[7];
        MAGIC_DAMAGE = constants[20];
        ATTACK_RANGE_LONG = constants[8];
        INITIAL_SPECIAL = constants[0];
        RANGED_DAMAGE = constants[21];
        FLAME_INTERVAL = constants[22];
        INITIAL_ATTACKS = constants[3];
        ENRAGED_TICKS = constants[23];
        FLAME_THRESHOLD = constants[24];
    }
    public static final int STUN_DURATION;
    public static final int ENRAGED_TICKS;

    public static final int MAX_HEALTH;
    public static final int SPECIAL_COOLDOWN;
    public static final int MAGIC_DAMAGE;
    public static final int RANGED_DAMAGE;
    public static final int FLAME_THRESHOLD;

    private static final int ATTACK_INTERVAL;
    private static final int INITIAL_ATTACKS;
    private static final int INITIAL_SPECIAL;
    private static final int ATTACK_RANGE_DEFAULT;
    private static final int ATTACK_RANGE_SHORT;
    private static final int ATTACK_RANGE_LONG;
}
