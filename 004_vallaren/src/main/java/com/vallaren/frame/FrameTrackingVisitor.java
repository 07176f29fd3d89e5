package com.vallaren.frame;

import com.vallaren.o3.event.ChannelException;
import com.vallaren.o3.event.CountNode;
import com.vallaren.o3.event.IndexNode;
import com.vallaren.o3.event.Range;
import com.vallaren.o3.event.StatusCodeA;
import com.vallaren.o3.event.StatusCodeB;
import com.vallaren.o3.event.StatusCodeC;
import com.vallaren.o3.event.StatusCodeE;
import com.vallaren.o3.event.StatusCodeF;
import com.vallaren.o3.event.StatusCodeG;
import com.vallaren.frame.syntax.ExpressionNode;
import com.vallaren.frame.parse.ExpressionParser;
import com.vallaren.frame.syntax.QualifiedName;
import com.vallaren.frame.syntax.TypeInfo;

import java.util.Hashtable;

/**
 * Extends ExpressionParser's walk. Each hook calls super first, then logs names and source
 * positions into the tracker. The create* factories at the end supply this package's info types,
 * which the hooks cast back to.
 */
class FrameTrackingVisitor extends ExpressionParser {

    private final ExecutionEngine tracker;

    public void onEnter( StatusCodeE insn, StatusCodeA[] args, StatusCodeC ret,
      StatusCodeB owner, StatusCodeB[] ownerArgs, StatusCodeF frame )
      throws ChannelException {
        super.onEnter(insn, args, ret, owner, ownerArgs, frame );
        // This cast holds only while createMethodInfo supplies every StatusCodeC. A ret built
        // anywhere else fails here with ClassCastException.
        TypeInfo methodInfo = (MethodTypeInfo) ret;
        LocalTypeInfo local = (LocalTypeInfo) frame;
        GroupNode group = new GroupNode( methodInfo.getName(), false );
        // Positions are passed end first, then start. Every record and addEntry call in this class
        // keeps that order.
        ExecutionEngine.getLog(tracker).record( group, ret.getRange().getEnd(),
            ret.getRange().getStart() );
        // The group is stored on the frame so later hooks receiving the same frame log under it.
        local.setGroup(group);
    }

    public void onEnter( StatusCodeE insn, StatusCodeF frame )
      throws ChannelException {
        super.onEnter(insn, frame );
        LocalTypeInfo local = (LocalTypeInfo) frame;
        // Uses whatever group an earlier onEnter stored on this frame. If none was stored,
        // getGroup's current value is passed as is.
        ExecutionEngine.getLog(tracker).record( local.getGroup(),
            local.getRange().getEnd(), local.getRange().getStart(),
            local.getSpan().getEnd(), local.getSpan().getStart() );
    }

    public void onEnter( StatusCodeG insn, StatusCodeA[] args, StatusCodeB owner,
        StatusCodeC ret, int index, IndexNode frame  )
      throws ChannelException {
        super.onEnter( insn, args, owner, ret, index, frame );
    }

    public void onExit( StatusCodeG insn, StatusCodeA[] args,
        StatusCodeB owner, StatusCodeC ret,
        int index, IndexNode frame  )
      throws ChannelException {
        super.onExit( insn, args, owner, ret, index, frame );
        TypeInfo methodInfo = (MethodTypeInfo) ret;
        ClassTypeInfo cls = (ClassTypeInfo) insn;
        // Only members whose class has an owner are logged. With a null owner nothing is recorded.
        if ( cls.getOwner() != null ) {
            ExecutionEngine.getLog(tracker).record(
                new ArrayTypeRef( methodInfo.getName() ), cls.getOwner(),
                ret.getRange().getEnd(), ret.getRange().getStart() );
        }
    }

    public void onEnter( StatusCodeG insn, StatusCodeA[] args, StatusCodeB owner,
        StatusCodeC ret, int index )
      throws ChannelException {
        super.onEnter( insn, args, owner, ret, index );
        TypeInfo methodInfo = (MethodTypeInfo) ret;
        ClassTypeInfo cls = (ClassTypeInfo) insn;
        if ( cls.getOwner() != null ) {
            ExecutionEngine.getLog(tracker).record(
                new ArrayTypeRef( methodInfo.getName() ), cls.getOwner(),
                ret.getRange().getEnd(), ret.getRange().getStart() );
        }
    }

    public void onEnter( StatusCodeG insn ) throws ChannelException {
        super.onEnter( insn );
    }

    public void onEnter( StatusCodeG insn, StatusCodeA[] args, StatusCodeC ret,
      StatusCodeB owner, StatusCodeB[] ownerArgs, StatusCodeF frame )
      throws ChannelException {
        super.onEnter(insn, args, ret, owner, ownerArgs, frame );
        TypeInfo methodInfo = (MethodTypeInfo) ret;
        ClassTypeInfo cls = (ClassTypeInfo) insn;
        LocalTypeInfo local = (LocalTypeInfo) frame;
        GroupNode group;
        // With a null owner, setGroup is not called, so the frame keeps any group it held before.
        // Later hooks log under that group.
        if ( cls.getOwner() != null ) {
            group = new GroupNode( methodInfo.getName(), false );
            ExecutionEngine.getLog(tracker).record( group, cls.getOwner(),
                ret.getRange().getEnd(), ret.getRange().getStart() );
            local.setGroup(group);
        }
    }

    public void onEnter( StatusCodeG insn, StatusCodeF frame )
      throws ChannelException {
        super.onEnter(insn, frame );
        LocalTypeInfo local = (LocalTypeInfo) frame;
        ExecutionEngine.getLog(tracker).record( local.getGroup(),
            local.getRange().getEnd(), local.getRange().getStart(),
            local.getSpan().getEnd(), local.getSpan().getStart() );
    }

    public void onEnter( IndexNode insn, Range frame )
      throws ChannelException {
        super.onEnter( insn, frame );
        ExpressionNode node = (ExpressionNode) insn;
        ExecutionEngine.getLog(tracker).record( node.getOperand().getLabel(),
            frame.getEnd(), frame.getStart() );
    }

    public void onEnter( IndexNode insn, IndexNode frame, StatusCodeB owner,
        IndexNode[] ownerArgs, StatusCodeF local )
      throws ChannelException {
        super.onEnter( insn, frame, owner, ownerArgs, local );
        LocalTypeInfo info = (LocalTypeInfo) local;
        ExecutionEngine.getLog(tracker).record( info.getGroup(),
            info.getRange().getEnd(), info.getRange().getStart(),
            info.getSpan().getEnd(), info.getSpan().getStart() );
    }

    /**
     * Opens a fresh name-to-type table for this class. 17 is only the starting capacity; the table
     * grows as needed.
     */
    public void onEnter( StatusCodeG insn, CountNode kind ) throws ChannelException {
        super.onEnter( insn, kind );
        ClassTypeInfo cls = (ClassTypeInfo) insn;
        ExecutionEngine.getStack(tracker).push(
                new Hashtable<String,String>( 17 ) );
    }

    public void onExit( StatusCodeG insn, CountNode kind ) throws ChannelException {
        super.onExit( insn, kind );
        ClassTypeInfo cls = (ClassTypeInfo) insn;
        if ( cls.getOwner() != null ) {
            // For an owned class, the span gets its own entry before the class record.
            ExecutionEngine.getLog(tracker).addEntry( insn.getSpan().getEnd(),
                insn.getSpan().getStart() );
        }
        // This pop pairs with the push in onEnter(StatusCodeG, CountNode). An unmatched pop would
        // take the enclosing class's table.
        ExecutionEngine.getLog(tracker).record( cls.getName(),
            (Hashtable<String,String>) ExecutionEngine.getStack(tracker).pop(),
            cls.getRange().getEnd(), cls.getRange().getStart(),
            cls.getSpan().getEnd(), cls.getSpan().getStart() );
    }

    public void onEnter( StatusCodeE insn, StatusCodeA[] args, StatusCodeC ret,
            StatusCodeB[] ownerArgs, StatusCodeF frame ) throws ChannelException {
        super.onEnter(insn, args, ret, ownerArgs, frame );
        TypeInfo methodInfo = (MethodTypeInfo) ret;
        LocalTypeInfo local = (LocalTypeInfo) frame;
        GroupNode group = new GroupNode( methodInfo.getName(), true );
        ExecutionEngine.getLog(tracker).record( group, ret.getRange().getEnd(),
            ret.getRange().getStart() );
        local.setGroup(group);
    }

    public void onExit( StatusCodeE insn, StatusCodeF frame )
      throws ChannelException {
        super.onExit(insn, frame );
        LocalTypeInfo local = (LocalTypeInfo) frame;
        ExecutionEngine.getLog(tracker).record( local.getGroup(),
            local.getRange().getEnd(), local.getRange().getStart(),
            local.getSpan().getEnd(), local.getSpan().getStart() );
    }

    public void onEnter( CountNode insn, StatusCodeF frame )
      throws ChannelException {
        super.onEnter(insn, frame );
        LocalTypeInfo local = (LocalTypeInfo) frame;
        ExecutionEngine.getLog(tracker).record( local.getGroup(),
            local.getRange().getEnd(), local.getRange().getStart(),
            local.getSpan().getEnd(), local.getSpan().getStart() );
    }

    public void onExit( CountNode insn, StatusCodeF frame )
      throws ChannelException {
        super.onExit(insn, frame );
        LocalTypeInfo local = (LocalTypeInfo) frame;
        ExecutionEngine.getLog(tracker).record( local.getGroup(),
            local.getRange().getEnd(), local.getRange().getStart(),
            local.getSpan().getEnd(), local.getSpan().getStart() );
    }

    public void onEnter( StatusCodeG insn, StatusCodeA[] args,
      StatusCodeB owner, int index, StatusCodeC ret, StatusCodeA[][] argGroups,
      StatusCodeB[] argOwners, int[] dims, StatusCodeC[] rets,
      StatusCodeB[] retOwners )
      throws ChannelException {
        super.onEnter( insn, args, owner, index, ret, argGroups, argOwners, dims,
            rets, retOwners );
        TypeInfo methodInfo = (MethodTypeInfo) ret;
        ClassTypeInfo cls = (ClassTypeInfo) insn;
        if ( cls.getOwner() != null ) {
            ExecutionEngine.getLog(tracker).record(
                new ListNode( methodInfo.getName() ), cls.getOwner(),
                ret.getRange().getEnd(), ret.getRange().getStart() );
            ExecutionEngine.getLog(tracker).addEntry( insn.getSpan().getEnd(),
                insn.getSpan().getStart() );
        }
    }

    public void onEnter( StatusCodeG insn, StatusCodeA[] args, StatusCodeB owner,
        int index, StatusCodeC ret, StatusCodeA[][] argGroups,
        StatusCodeB[] argOwners, int[] dims, StatusCodeC[] rets,
        StatusCodeB[] retOwners, CountNode kind )
      throws ChannelException {
        super.onEnter( insn, args, owner, index, ret, argGroups, argOwners, dims,
            rets, retOwners, kind );
        TypeInfo methodInfo = (MethodTypeInfo) ret;
        ClassTypeInfo cls = (ClassTypeInfo) insn;
        if ( cls.getOwner() != null ) {
            // A member with no owner type and the same name as the owning class is logged as
            // MarkerNode. For example, a member "Foo" in class "Foo" with owner null. Every other
            // owned member is logged as ListNode.
            if ( owner == null && methodInfo.getName().equals( cls.getOwner().toString() ) ) {
                ExecutionEngine.getLog(tracker).record(
                    new MarkerNode( methodInfo.getName() ), cls.getOwner(),
                    ret.getRange().getEnd(), ret.getRange().getStart() );
            } else {
                ExecutionEngine.getLog(tracker).record(
                    new ListNode( methodInfo.getName() ), cls.getOwner(),
                    ret.getRange().getEnd(), ret.getRange().getStart() );
            }
        }
        // Pushed before the loop below so the parameter entries land in this member's own table.
        // It is popped in onExit(StatusCodeG, StatusCodeB[], CountNode).
        ExecutionEngine.getStack(tracker).push(
                new Hashtable<String,String>( 17 ) );
        TypeInfo types;
        String s;
        String t;
        QualifiedName qual;
        // argOwners, rets and dims are indexed in parallel. rets and dims must be at least
        // argOwners.length long. Pairs where either side is null are skipped.
        for ( int n = 0; n < argOwners.length; n++ ) {
            types = (MethodTypeInfo) rets[n];
            qual = (QualifiedName) argOwners[n];
            if ( types != null && qual != null ) {
                // Keeps only the last part of the qualified name. For example, parts
                // {"java","util","List"} with dims[n] = 2 give "List[][]". An empty parts array
                // throws ArrayIndexOutOfBoundsException.
                s = qual.getParts()[qual.getParts().length - 1];
                // one "[]" per array dimension
                for ( int i = 0; i < dims[n]; i++ ) {
                    s += "[]";
                }
                // Keyed by name, so a repeated name replaces the earlier type. Hashtable rejects
                // null, so a null name throws NullPointerException.
                t = types.getName();
                ((Hashtable<String,String>) ExecutionEngine.getStack(tracker).peek()).put( t, s );
            }
        }
    }

    /**
     * Closes what the eleven-argument onEnter opened: the span entry first, then the class record
     * with the popped table.
     */
    public void onExit( StatusCodeG insn, StatusCodeB[] argOwners,
        CountNode kind )
      throws ChannelException {
        super.onExit( insn, argOwners, kind );
        ClassTypeInfo cls = (ClassTypeInfo) insn;
        if ( cls.getOwner() != null ) {
            ExecutionEngine.getLog(tracker).addEntry( insn.getSpan().getEnd(),
                insn.getSpan().getStart() );
        }
        ExecutionEngine.getLog(tracker).record( cls.getName(),
            (Hashtable<String,String>) ExecutionEngine.getStack(tracker).pop(),
            cls.getRange().getEnd(), cls.getRange().getStart(),
            cls.getSpan().getEnd(), cls.getSpan().getStart() );
    }

    public void onEnter( StatusCodeG insn, StatusCodeA[] args, StatusCodeC ret,
            StatusCodeB[] ownerArgs, StatusCodeF frame ) throws ChannelException {
        super.onEnter(insn, args, ret, ownerArgs, frame );
        TypeInfo methodInfo = (MethodTypeInfo) ret;
        ClassTypeInfo cls = (ClassTypeInfo) insn;
        LocalTypeInfo local = (LocalTypeInfo) frame;
        GroupNode group;
        if ( cls.getOwner() != null ) {
            // Same as the six-argument hook above, but the group is created with true.
            group = new GroupNode( methodInfo.getName(), true );
            ExecutionEngine.getLog(tracker).record( group, cls.getOwner(),
                ret.getRange().getEnd(), ret.getRange().getStart() );
            local.setGroup(group);
        }
    }

    public void onExit( StatusCodeG insn, StatusCodeF frame ) throws ChannelException {
        super.onExit( insn, frame );
        LocalTypeInfo local = (LocalTypeInfo) frame;
        ExecutionEngine.getLog(tracker).record( local.getGroup(),
            local.getRange().getEnd(), local.getRange().getStart(),
            local.getSpan().getEnd(), local.getSpan().getStart() );
    }

    /**
     * onBegin and onEnd form a pair like onEnter and onExit. Each push here needs the pop in
     * onEnd.
     */
    public void onBegin( StatusCodeG insn, CountNode kind ) throws ChannelException {
        super.onBegin( insn, kind );
        ClassTypeInfo cls = (ClassTypeInfo) insn;
        ExecutionEngine.getStack(tracker).push(
                new Hashtable<String,String>( 17 ) );
    }

    public void onEnd( StatusCodeG insn, CountNode kind ) throws ChannelException {
        super.onEnd( insn, kind );
        ClassTypeInfo cls = (ClassTypeInfo) insn;
        if ( cls.getOwner() != null ) {
            ExecutionEngine.getLog(tracker).addEntry( insn.getSpan().getEnd(),
                insn.getSpan().getStart() );
        }
        ExecutionEngine.getLog(tracker).record( cls.getName(),
            (Hashtable<String,String>) ExecutionEngine.getStack(tracker).pop(),
            cls.getRange().getEnd(), cls.getRange().getStart(),
            cls.getSpan().getEnd(), cls.getSpan().getStart() );
    }

    public void onEnter( CountNode insn, StatusCodeA[] args, StatusCodeB owner, StatusCodeC ret,
                         CountNode modifiers, CountNode extra ) throws ChannelException {
        super.onEnter( insn, args, owner, ret, modifiers, extra );
        TypeInfo methodInfo = (MethodTypeInfo) ret;
        QualifiedName qual = (QualifiedName) owner;
        // Nothing is stored when either side is null. peek relies on a table pushed by an
        // enclosing class hook; with none pushed, there is nothing to put into.
        if ( methodInfo != null && qual != null ) {
            String s = qual.getParts()[qual.getParts().length - 1];
            String t = methodInfo.getName();
            ((Hashtable<String,String>) ExecutionEngine.getStack(tracker).peek()).put( t, s );
        }
    }

    public void onEnter( StatusCodeF insn, StatusCodeG frame ) throws ChannelException {
        super.onEnter( insn, frame );
        // The nested state is ended first. Then the local's name becomes the class's owner name,
        // which the getOwner checks above depend on.
        ExecutionEngine.getContext(tracker).throttle();
        LocalTypeInfo local = (LocalTypeInfo) insn;
        ((ClassTypeInfo) frame).setOwnerName( local.getName() );
    }

    /**
     * Like the hook above, but the type name gets one "[]" per dimension. For example, "int" with
     * dims = 1 gives "int[]".
     */
    public void onEnter( CountNode insn, StatusCodeA[] args, StatusCodeB owner, StatusCodeC ret,
        int dims, IndexNode frame ) throws ChannelException {
        super.onEnter( insn, args, owner, ret, dims, frame );
        TypeInfo methodInfo = (MethodTypeInfo) ret;
        QualifiedName qual = (QualifiedName) owner;
        if ( methodInfo != null && qual != null ) {
            String s = qual.getParts()[qual.getParts().length - 1];
            for ( int i = 0; i < dims; i++ ) {
                s += "[]";
            }
            String t = methodInfo.getName();
            ((Hashtable<String,String>) ExecutionEngine.getStack(tracker).peek()).put( t, s );
        }
    }

    public void onEnter( CountNode insn, StatusCodeA[] args, StatusCodeB owner, StatusCodeC ret,
        int dims ) throws ChannelException {
        super.onEnter( insn, args, owner, ret, dims );
        TypeInfo methodInfo = (MethodTypeInfo) ret;
        QualifiedName qual = (QualifiedName) owner;
        if ( methodInfo != null && qual != null ) {
            String s = qual.getParts()[qual.getParts().length - 1];
            for ( int i = 0; i < dims; i++ ) {
                s += "[]";
            }
            String t = methodInfo.getName();
            ((Hashtable<String,String>) ExecutionEngine.getStack(tracker).peek()).put( t, s );
        }
    }

    /**
     * The hooks cast parser objects back to the types made here. Changing a factory's type breaks
     * those casts.
     */
    public StatusCodeC createMethodInfo() {
        return new MethodTypeInfo( tracker );
    }

    public StatusCodeG createClassInfo() {
        return new ClassTypeInfo( tracker );
    }

    public CountNode createFrameFactory( ) {
        return new FrameTypeFactory( tracker );
    }

    public StatusCodeF createLocalInfo() {
        return new LocalTypeInfo( tracker );
    }

    public StatusCodeE createFieldInfo() {
        return new FieldTypeInfo( tracker );
    }

    FrameTrackingVisitor( ExecutionEngine tracker ) {
        this.tracker = tracker;
    }
}
