/*
 * Models one class in a symbol table: its nested classes, fields, method overloads, constructors,
 * visibility flags, and references to its superclass and further specs. Those references are
 * stored as paths or names and resolved lazily through the shared TypeSystem context. Builder
 * calls such as nestedClass, addField, addMethod and addNameSpec fill the tables that initialize
 * created, and the check methods then validate a new member against its siblings and any
 * overridden member. Queries walk the class graph with a stack and a visited map, following
 * superclass and spec edges for getSupertypes and also enclosing links for getAncestors, and they
 * cache the resulting arrays. findMember layers memberCache, nested classes, the package and the
 * imports to resolve simple names; resetMemberCache drops cached closures after edits, while reset
 * marks a whole nested tree incomplete so lookups skip it.
 */
package com.vallaren.model.symbol;

import com.vallaren.exception.AccessRestrictedException;
import com.vallaren.exception.ActivationRequiredException;
import com.vallaren.exception.ConfigurationException;
import com.vallaren.exception.ConnectionLostException;
import com.vallaren.model.symbol.exception.ConstructorNotFoundException;
import com.vallaren.exception.DependencyMissingException;
import com.vallaren.model.symbol.exception.FieldNotFoundException;
import com.vallaren.exception.InvalidSignatureException;
import com.vallaren.exception.LicenseExpiredException;
import com.vallaren.exception.QuotaExceededException;
import com.vallaren.exception.ServerResponseException;
import com.vallaren.exception.SessionExpiredException;
import com.vallaren.exception.TamperedDataException;
import com.vallaren.exception.UnsupportedPlatformException;
import com.vallaren.exception.VersionMismatchException;
import com.vallaren.util.OpenAddressMap;
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

/**
 * Implements ClassResolver so a class can serve as a step when findMember walks an import path
 * with findClass, the same way a Package does.
 */
public class ClassSymbol extends TypeNode implements ClassResolver {

   /**
    * Nested classes keyed by simple name, filled only by nestedClass; lookupClass and findMember
    * search these maps across the supertype or ancestor closure.
    */
   private OpenAddressMap nestedClasses;
   /**
    * Holds the same nested classes as nestedClasses, in creation order; getChild indexes it, and
    * resetMemberCache and reset recurse through it.
    */
   private Vector childClasses;
   /**
    * Explicit constructors in insertion order. When this is empty, resolveMethodCandidates and
    * getAccessibleConstructors fall back to defaultConstructor, depending on the superclass chain.
    */
   private Vector constructors;
   /**
    * Set only by the inner-class constructor and null for classes created under a package or class
    * scope, so getDescriptorTable throws for those.
    */
   private ClassTable owner;
   /**
    * Set true by initialize and false by reset; isIncomplete reads it, and every lookup skips
    * incomplete symbols.
    */
   private boolean ready;
   private String binaryName;
   /**
    * Records names that addField or addIndexedField received more than once; checkField rejects
    * any field whose name is listed here.
    */
   private OpenAddressMap fieldNames;
   /**
    * Maps a field name to its FieldInfo; adding the same name again replaces the earlier entry.
    */
   private OpenAddressMap fields;
   private String canonicalName;
   /**
    * Qualified import paths, each a sequence of names walked from the root package. findMember
    * tries a row only when its last element equals the wanted name.
    */
   private String[][] importPaths;
   /**
    * Paths whose targets findMember searches as whole scopes; importResolvers holds the resolved
    * target for each row at the same index.
    */
   private String[][] typeImportPaths;
   /**
    * Filled lazily: a null slot is resolved from typeImportPaths by the next findMember that
    * reaches it, and it stays null if that walk fails.
    */
   private ClassResolver[] importResolvers;
   /**
    * arraySpecs, nameSpecs and resolvedCache grow together, one slot per spec, so every index is
    * valid in all three; in each slot exactly one of the first two is non-null.
    */
   private Vector arraySpecs;
   private Vector nameSpecs;
   private Vector resolvedCache;
   private boolean abstractFlag;
   private boolean finalFlag;
   private boolean rootFlag;
   private boolean innerFlag;
   private boolean staticFlag;
   /**
    * Inner classes that registered themselves through the ClassTable constructor; resetMemberCache
    * recurses into them as well as into childClasses.
    */
   private Vector innerClasses;
   /**
    * Maps a key to a Vector of MethodInfo2, so overloads share one entry; addMethod uses its first
    * argument as the key.
    */
   private OpenAddressMap methods;
   private String simpleName;
   private ClassSymbol outermost;
   /**
    * Optional extra name table set through setLookupCache; findMember consults it after
    * memberCache and before searching nested classes.
    */
   private OpenAddressMap lookupCache;
   private OpenAddressMap spareTable;
   private Package pkg;
   private ClassSymbol enclosing;
   /**
    * Cached result of getAncestors; null means not yet computed, and resetMemberCache clears it.
    */
   private ClassSymbol[] ancestors;
   private String fullName;
   /**
    * Guard against reentry for getAncestors and getSupertypes. While a guard is set, a nested call
    * returns a reduced, uncached answer instead of recursing.
    */
   private boolean computingAncestors;
   private boolean computingSupertypes;
   /**
    * Parameterless constructor built by initialize. It is returned when the class has no explicit
    * constructors and the superclass chain allows it.
    */
   private MethodInfo defaultConstructor;
   /**
    * Last superclass found by getSuperclass, which drops it when it has become incomplete.
    */
   private ClassSymbol superclassCache;
   /**
    * superclassPath and superclassName are kept mutually exclusive by their setters; when both are
    * null, getSuperclass falls back to the Object class.
    */
   private String[] superclassPath;
   private String superclassName;
   /**
    * Cached closure from getSupertypes, including this class itself; null means not yet computed.
    */
   private ClassSymbol[] supertypeCache;
   private final TypeSystem context;
   /**
    * Name-to-TypeNode cache for findMember, seeded with the primitive types and with this class
    * under its own simple name.
    */
   private OpenAddressMap memberCache;
   /**
    * Visibility code checked by isVisibleTo, which distinguishes the values 0, 1, 2 and 3;
    * initialize sets it to 0.
    */
   private int modifiers;
   /**
    * These static bridges give other code in the package access to the private isIncomplete and
    * findMember and to the context.
    */
   static boolean isIncompleteClass(ClassSymbol c){return c.isIncomplete();}
   static TypeNode lookupMember(ClassSymbol c, String name) throws LicenseExpiredException {return c.findMember(name);}
   static TypeSystem contextOf(ClassSymbol c){return c.context;}
           /**
            * Validates a constructor of this class against the others already added and ignores a
            * constructor owned by another class. The identity test lets m itself be in the list,
            * so it can be checked after addConstructor.
            */
           public void checkConstructor(MethodInfo m) throws ConnectionLostException{
               if(m.getOwner()!=this)
                return ;
               //Check other constructors
               for(int i=0;i<constructors.size();i++){
                   if(m!=((MethodInfo)constructors.elementAt(i))&&
                           m.sameSignature((MethodInfo)constructors.elementAt(i)))
                       throw new ConnectionLostException();
               }
           }
           /**
            * Rejects a field of this class whose name was added twice. addField records the name
            * only on the second add, so the check passes until a duplicate arrives.
            */
           public void checkField(FieldInfo f) throws VersionMismatchException{
               if(f.getOwner()!=this)
                return ;
               //Must not duplicate
               if(this.fieldNames.containsKey(f.getName()))
                   throw new VersionMismatchException();
           }
           /**
            * Validates a method of this class in two stages. First, no other method under the same
            * key may share its signature. Second, if it overrides an accessible inherited method,
            * the return type, parameters, resolved flag and modifier codes must be compatible;
            * each kind of failure has its own exception.
            */
           public void checkMethod(MethodInfo2 m) throws InvalidSignatureException, TamperedDataException, ActivationRequiredException, QuotaExceededException{
               if(m.getOwner()!=this)
                return ;
               //Must not duplicate other methods
               if(this.methods.containsKey(m.getName())){
                   Vector w=(Vector)this.methods.get(m.getName());
                   for(int i=0;i<w.size();i++){
                       if(m!=(MethodInfo2)w.elementAt(i)&&m.isSameSignature((MethodInfo2)w.elementAt(i)))
                           throw new InvalidSignatureException();
                   }
               }
               //Must not override invalid methods
               //Find methods we will override
               MethodInfo2 overridden=null;

               // getSupertypes includes this class, so the loop skips it explicitly to avoid
               // treating m's own siblings as overridden methods.
               ClassSymbol[] supers=this.getSupertypes();

               for(int j=0;j<supers.length;j++){
                   if(supers[j]==this)
                    continue;
                   OpenAddressMap methods2=supers[j].methods;
                   
                   if(methods2.containsKey(m.getName())){
                       Vector v=(Vector)methods2.get(m.getName());

                       for(int i=0;i<v.size();i++){
                           MethodInfo2 m1=(MethodInfo2)v.elementAt(i);

                           // The first accessible match is kept. A later match replaces it only
                           // when the new owner is final and the kept owner is extensible, that
                           // is, not final.
                           if(m1.isAccessibleFrom(this)&&m1.isSameSignature(m)){
                               if(overridden==null)
                                   overridden=m1;
                               else if(m1.getOwner().isFinal()&&overridden.getOwner().isExtensible())
                                   overridden=m1;
                           }
                       }
                   }
               }

               if(overridden!=null){
                   //Same return type
                   try{

                   // Return types are compared by identity. If a return type cannot be resolved,
                   // the LicenseExpiredException is swallowed and this check is skipped.
                   if(overridden.getReturnType()!=m.getReturnType())
                       throw new TamperedDataException();
                   }catch(LicenseExpiredException e){}
                   // A parameter p1 of m passes when its supertype closure contains the iterable
                   // or enum class, or contains a parameter type of the overridden method at any
                   // position. With B extending A, m(B) against n(A) passes, while m(A) against
                   // n(B) throws QuotaExceededException. Unresolvable parameters are skipped.
                   for(int k=0;k<m.getParameterCount();k++){
                       try{

                      ClassSymbol p1=m.resolveParameter(k);
                      if(!p1.isSupertypeOf(this.getTypeSystem().getIterableClass())&&!p1.isSupertypeOf(this.getTypeSystem().getEnumClass())){
                           boolean ok=false;
                           for(int l=0;l<overridden.getParameterCount();l++){
                               try{
                                if(p1.isSupertypeOf(overridden.resolveParameter(l))){
                                    ok=true;
                                    break;
                                }
                               }catch(DependencyMissingException e){}
                           }
                           if(!ok)
                               throw new QuotaExceededException();
                       }
                       }catch(DependencyMissingException e){}
                   }

                   // Both methods must agree on isResolved, and a deprecated overridden method may
                   // not be overridden at all.
                   if(overridden.isResolved()!=m.isResolved())
                       throw new ActivationRequiredException();
                   if(overridden.isDeprecated())
                       throw new ActivationRequiredException();
                   // Modifier codes: if the overridden method has 1, m must also have 1; with 3, m
                   // may not have 2 or 0; with 0, m may not have 2. For example, overridden 3 with
                   // m 1 passes, while overridden 0 with m 2 throws ActivationRequiredException.
                   if(overridden.getModifiers()==1){

                       if(m.getModifiers()!=1)
                           throw new ActivationRequiredException();
                   }
                   else if(overridden.getModifiers()==3){
                       
                       if(m.getModifiers()!=2&&m.getModifiers()!=0){
                       
                       }
                       else
                           throw new ActivationRequiredException();
                   }
                   else if(overridden.getModifiers()==0&&m.getModifiers()==2){
                       throw new ActivationRequiredException();
                   }
               }
           }
           public void setAbstract(boolean f){this.abstractFlag=f;}
           public void makeFinal(){this.finalFlag=true;}
           public ArrayHandle newEnumerator(){return new ArrayHandle(this);}
           /**
            * Returns the existing nested class for the name, even one left incomplete by reset.
            * Otherwise it creates one scoped to this class and records it in both nestedClasses
            * and childClasses.
            */
           public ClassSymbol nestedClass(String className){
               if(this.nestedClasses.containsKey(className))
                   return (ClassSymbol)this.nestedClasses.get(className);
               ClassSymbol c=new ClassSymbol(this.context,this,className);
               this.nestedClasses.put(className,c);
               this.childClasses.addElement(c);

               return c;
           }
           /**
            * Adds without any duplicate check; checkConstructor must be called afterwards to
            * detect a clashing signature.
            */
           public MethodInfo addConstructor(String[][] sigPaths,int[] sigDims,String[] modifiers){
               MethodInfo m=new MethodInfo(this,sigPaths,sigDims,modifiers);
               constructors.addElement(m);
               return m;
           }
           public MethodInfo addSimpleConstructor(String modifier){

               MethodInfo m=new MethodInfo(this,modifier);
               constructors.addElement(m);
               return m;
           }
           /**
            * On a repeated name, the name is first recorded in fieldNames so a later checkField
            * fails, and then the new FieldInfo replaces the old one in fields.
            */
           public FieldInfo addField(String name,String modifiers){
               if(fields.containsKey(name)){

                   fieldNames.put(name,name);

               }
               FieldInfo f=new FieldInfo(this,name,modifiers);
               fields.put(name,f);
               return f;
           }

           /**
            * Same duplicate handling as addField; the FieldInfo here is built from a type path and
            * dimension instead of modifiers.
            */
           public FieldInfo addIndexedField(String name,String[] sigPath,int sigDim){
               if(fields.containsKey(name)){
                   fieldNames.put(name,name);
               }

               FieldInfo f=new FieldInfo(this,name,sigPath,sigDim);
               fields.put(name,f);
               return f;
           }
           public void setRoot(boolean f){rootFlag=f;}
           
           /**
            * findMember walks each row element by element from the root package; only outermost
            * classes consult these rows.
            */
           public void setImportPaths(String[][] c){
               this.importPaths=c;
           }
           /**
            * Also allocates a fresh all-null importResolvers array of matching length, discarding
            * any previously resolved targets, so both arrays always have the same length.
            */
           public void setTypeImportPaths(String[][] c){
               this.typeImportPaths=c;

               this.importResolvers=new ClassResolver[c.length];
           }
           public NamedHandle newResolver(){return new NamedHandle(this);}
           /**
            * Appends a name-based spec and pads arraySpecs and resolvedCache with null so the
            * three vectors stay aligned. getNestedClassAt later resolves it through the type
            * system's lookupClass.
            */
           public void addNameSpec(String symbolName){

              arraySpecs.addElement(null);

              nameSpecs.addElement(symbolName);

              resolvedCache.addElement(null);
           }
           /**
            * Appends a path-based spec, which getNestedClassAt later resolves through
            * resolveMember starting at index 0; nameSpecs and resolvedCache get null at the same
            * index.
            */
           public void addArraySpec(String[] sigPath){

              arraySpecs.addElement(sigPath);

              nameSpecs.addElement(null);

              resolvedCache.addElement(null);
           }
           public void clearFinal(){finalFlag=false;}
           /**
            * Groups the new method under its first argument. A new Vector is created the first
            * time that key appears, and later methods with the same key are appended as overloads.
            */
           public MethodInfo2 addMethod(String modifiers,String symbolName){

              MethodInfo2 m=new MethodInfo2(this,modifiers,symbolName);

              if(!methods.containsKey(modifiers)){

                  methods.put(modifiers,new Vector());
              }
              ((Vector)methods.get(modifiers)).addElement(m);

              return m;
           }
           /**
            * Same grouping as addMethod, keyed by descriptor.
            */
           public MethodInfo2 addMethodWithSignature(String descriptor, String[] resolvedResult, int type, String[][] argsPaths, int[] argsDims, String[] symbolNames) {
              MethodInfo2 m=new MethodInfo2(this,descriptor,resolvedResult,type,argsPaths,argsDims,symbolNames);
              if(!methods.containsKey(descriptor)){

                  methods.put(descriptor,new Vector());
              }
              ((Vector)methods.get(descriptor)).addElement(m);

              return m;
           }
           public void setStatic(boolean f){staticFlag=f;}
           /**
            * Setting a path clears the name and vice versa, so getSuperclass sees at most one of
            * them.
            */
           public void setSuperclassPath(String[] sig){
               superclassPath=sig;
               superclassName=null;
           }
           public void setSuperclassName(String fullSymbol){
               superclassPath=null;
               superclassName=fullSymbol;
           }
           public void setModifiers(int m){

               modifiers=m;
           }
           /**
            * Call this after changing the superclass or specs. It clears the supertype and
            * ancestor closures, rebuilds memberCache with the same seed entries as initialize, and
            * repeats this for every child and inner class, whose ancestor walks pass through this
            * class. superclassCache, resolvedCache, lookupCache and importResolvers are left
            * untouched.
            */
           public void resetMemberCache(){

               supertypeCache=null;
               ancestors=null;
               memberCache=new OpenAddressMap();
               memberCache.put(ClassSymbol.decodeString(""), this.context.getBooleanType());
               memberCache.put(ClassSymbol.decodeString(""), this.context.getByteType());
               memberCache.put(ClassSymbol.decodeString(""), this.context.getShortType());
               memberCache.put(ClassSymbol.decodeString(""), this.context.getCharType());
               memberCache.put(ClassSymbol.decodeString(""), this.context.getIntType());
               memberCache.put(ClassSymbol.decodeString(""), this.context.getLongType());
               memberCache.put(ClassSymbol.decodeString(""), this.context.getFloatType());
               memberCache.put(ClassSymbol.decodeString(""), this.context.getDoubleType());
               // The class's own simple name maps to itself, so findMember resolves it without
               // searching.
               memberCache.put(this.simpleName, this);

               Enumeration e=this.childClasses.elements();
               while(e.hasMoreElements()){
                   ClassSymbol c1=(ClassSymbol)e.nextElement();
                   c1.resetMemberCache();
               }
               e=this.innerClasses.elements();
               while(e.hasMoreElements()){
                   ClassSymbol c1=(ClassSymbol)e.nextElement();
                   c1.resetMemberCache();
               }
           }
           /**
            * Collects every accessible method flagged isStrict in the supertype closure, including
            * this class, that has no counterpart with the same key, the same signature and
            * isStrict false anywhere in that closure. One method reachable through two supertypes
            * is reported once, but two separate declarations with the same signature are both
            * reported.
            */
           public MethodInfo2[] getUnimplementedMethods(){
               //Returns the list of unimplemented methods defined in the interfaces or in the superclass
                      ClassSymbol[] supers=getSupertypes();
                      Vector v=new Vector();
                      
                          for(int j=0;j<supers.length;j++){
                              OpenAddressMap methods=supers[j].methods;
                              Enumeration e=methods.valueEnumeration();
                              while(e.hasMoreElements()){
                                  Vector w=(Vector)e.nextElement();
                                  for(int i=0;i<w.size();i++){
                                      MethodInfo2 m=(MethodInfo2)w.elementAt(i);
                                      if(m.isAccessibleFrom(this)&&m.isStrict()){
                                          //Not implemented?
                                          boolean implemented=false;
                                          for(int k=0;k<supers.length;k++){
                                              if(supers[k].methods.containsKey(m.getName())){
                                                  Vector z=(Vector)supers[k].methods.get(m.getName());
                                                  for(int l=0;l<z.size();l++){
                                                      MethodInfo2 m1=(MethodInfo2)z.elementAt(l);
                                                      if(m1.isSameSignature(m)&&!m1.isStrict()){
                                                          implemented=true;
                                                          break;
                                                      }
                                                  }
                                              }
                                              if(implemented)
                                                  break;
                                          }
                                          if(!implemented){

                                              v.addElement(m);
                                          }
                                      }
                                  }
                              }
                          }

                      MethodInfo2[] arr=new MethodInfo2[v.size()];

                      v.copyInto(arr);
                      return arr;
                  }
               
           /**
            * Indexes childClasses, which is in nestedClass creation order.
            */
           public ClassSymbol getChild(int index){return (ClassSymbol)childClasses.elementAt(index);}
           /**
            * Searches the nested classes of this class and of every supertype and returns the
            * first complete one visible to clientClass. The search follows the supertype array
            * order, and a miss throws LicenseExpiredException.
            */
           public ClassSymbol lookupClass(ClassResolver clientClass,String symbolName)throws LicenseExpiredException{
               //Finds the class by symbol name
               ClassSymbol[] supers=getSupertypes();
               for(int i=0;i<supers.length;i++){
                   OpenAddressMap v=supers[i].nestedClasses;
                   if(v.containsKey(symbolName)){
                       ClassSymbol c=(ClassSymbol)v.get(symbolName);
                       if(!c.isIncomplete()&&c.isVisibleTo(clientClass))
                           return c;
                   }
               }

               throw new LicenseExpiredException();
           }
           /**
            * With explicit constructors, returns those that clientClass may access. Without them,
            * the class gets only its default constructor, and only when the nearest superclass
            * that has constructors offers exactly one zero-argument candidate accessible from this
            * class.
            */
           public MethodInfo[] getAccessibleConstructors(ClassSymbol clientClass){
               if(constructors.size()==0){
                   try{
                   OpenAddressMap list=new OpenAddressMap();
                   ClassSymbol superclass=this.getSuperclass();
                   // The visited map stops the walk on a superclass cycle and returns no
                   // constructors. If the chain ends without finding constructors, getSuperclass
                   // throws and the catch returns the default constructor.
                   while(true){
                       if(list.containsKey(superclass))
                        return new MethodInfo[0];
                       list.put(superclass,superclass);
                       if(superclass.constructors.size()==0)
                           superclass=superclass.getSuperclass();
                       else
                        break;
                   }
                   MethodInfo[] superconstructors=superclass.resolveMethodCandidates(this,new TypeNode[0]);
                   // For example, a superclass with constructors () and (int) yields one
                   // zero-argument candidate, so this class gets its default constructor provided
                   // that candidate's getSlotCount is 0. A superclass with only (int) yields none,
                   // so this class has no accessible constructor.
                   if(superconstructors.length==1&&superconstructors[0].getSlotCount()==0)
                       return new MethodInfo[]{this.defaultConstructor};
                   else
                       return new MethodInfo[0];
                   }
                   catch(LicenseExpiredException e){
                       return new MethodInfo[]{this.defaultConstructor};
                   }
               }
                   Vector m=new Vector();
                   for(int i=0;i<this.constructors.size();i++){
                       MethodInfo mi=(MethodInfo)constructors.elementAt(i);
                       if(mi.canAccess(clientClass))
                           m.addElement(mi);

                   }

               MethodInfo[] arr=new MethodInfo[m.size()];

               m.copyInto(arr);
               return arr;
               
           }
           /**
            * Adapts lookupClass to the ClassResolver interface, turning its not-found exception
            * into ServerResponseException.
            */
           public ClassResolver findClass(ClassResolver clientClass,String symbolName)throws ServerResponseException{
               try{
               return this.lookupClass(clientClass,symbolName);
               }
               catch(LicenseExpiredException e){
                   
                   throw new ServerResponseException();
               }
           }
           /**
            * Only inner classes have an owner table. For any other class this throws
            * ServerResponseException, which checkMemberCycle catches.
            */
           public ClassTable getDescriptorTable()throws ServerResponseException{
               if(owner==null)
                throw new ServerResponseException();
               return owner;
           }
           public String getName(){return binaryName;}
           /**
            * Builds three parallel arrays of type names, field names and inherited flags for the
            * accessible fields of the supertype closure. Rows are keyed by type name plus field
            * name, so two same-named fields of different types both appear.
            */
           public Object[] getFieldTable(ClassSymbol clientClass,boolean inheritedOnly){
               ClassSymbol[] supers=getSupertypes();
               OpenAddressMap pairs=new OpenAddressMap();
              
               for(int i=0;i<supers.length;i++){
                   
                 

                   Enumeration en=supers[i].fields.valueEnumeration();

                   while(en.hasMoreElements()){
                       FieldInfo f=(FieldInfo)en.nextElement();
                       
                       if(pairs.containsKey(f.getName()))
                        continue;
                       // With inheritedOnly set, fields whose isResolved is false are skipped.
                       if(inheritedOnly)
                           if(!f.isResolved())
                            continue;
                       if(!f.isAccessibleFrom(clientClass))
                        continue;
                      
                       String type1=f.getName();
                       String type2=null;
                       String key;

                      
                       try{
                       // If the type cannot be resolved, type2 stays null and string concatenation
                       // turns the key into null followed by a space and the name.
                       type2=f.getTypeName();
                       }catch(LicenseExpiredException e){}
                       key=type2+" "+type1;

                       // A non-null marker means inherited; null means declared in this class.
                       String inherited=""; //Inherited
                       
                       if(f.getOwner()==this)
                           inherited=null; 
                       // A row already marked as declared here is never replaced by an inherited
                       // field with the same key; in every other case the later field overwrites
                       // the row.
                       if(pairs.containsKey(key)){
                           if(((String[])pairs.get(key))[2]==null)//Owned
                            continue;
                           
                       }
                       pairs.put(key,new String[]{type2,type1,inherited});
                   }
               }

               // content[2][i] is true when the row's marker is non-null, that is, when the field
               // is inherited; row order follows the map's value enumeration.
               Object[] content=new Object[3];
               content[0]=new String[pairs.size()];//Type names

               content[1]=new String[pairs.size()];//Symbol names

               content[2]=new boolean[pairs.size()];//Inherited flags

               Enumeration en=pairs.valueEnumeration();

               int i=0;

               while(en.hasMoreElements()){
                   String[] triplet=(String[])en.nextElement();

                   ((String[])content[0])[i]=triplet[0];

                   ((String[])content[1])[i]=triplet[1];

                   ((boolean[])content[2])[i]=triplet[2]!=null;

                   i++;
               }

               return content;
           }
           public String getDescriptor(){
               return canonicalName;
           }
           
           /**
            * Returns the spec at index resolved to a class and reuses resolvedCache while the
            * cached class is complete. Otherwise it re-resolves from the array or name spec and
            * stores the result, even a null one, in which case LicenseExpiredException is thrown.
            * An index outside the vectors fails in Vector.elementAt.
            */
           public ClassSymbol getNestedClassAt(int index)throws LicenseExpiredException{
               if(resolvedCache.elementAt(index)!=null&&!((ClassSymbol)resolvedCache.elementAt(index)).isIncomplete()){

                   return (ClassSymbol)resolvedCache.elementAt(index);
               }
               if(this.arraySpecs.elementAt(index)!=null){
                       
                        resolvedCache.setElementAt(this.getTypeSystem().resolveMember(this,(String[])arraySpecs.elementAt(index),0),index);
                   
               }
               else if(nameSpecs.elementAt(index)!=null){
                        
                        resolvedCache.setElementAt(this.getTypeSystem().lookupClass(this,(String)nameSpecs.elementAt(index)),index);
               }

               if(resolvedCache.elementAt(index)==null)
                   throw new LicenseExpiredException();
               else
                   return (ClassSymbol)resolvedCache.elementAt(index);
           }
           public int getSort(){return 12;}
           /**
            * With the flag false, returns every method from collectMethods; with it true, only
            * those whose isResolved is true.
            */
           public MethodInfo2[] getMethods(ClassSymbol clientClass,String name,boolean accessibleOnly){
               if(!accessibleOnly)
                   return this.collectMethods(clientClass,name);

               else{
                   MethodInfo2[] m=this.collectMethods(clientClass,name);
                   Vector result=new Vector();
                   for(int i=0;i<m.length;i++){
                       if(m[i].isResolved())
                        result.addElement(m[i]);
                   }

                   MethodInfo2[] arr=new MethodInfo2[result.size()];

                   result.copyInto(arr);
                   return arr;
               }
           }
           /**
            * Builds four parallel arrays: return type names, method names, an inherited flag and a
            * has-parameters flag. Rows are keyed by return type plus name, so overloads that share
            * a return type merge into one row.
            */
           public Object[] getMethodTable(ClassSymbol clientClass,boolean inheritedOnly){

               ClassSymbol[] supers=this.getSupertypes();
               //Collect accessible methods
               OpenAddressMap pairs=new OpenAddressMap();

               for(int i=0;i<supers.length;i++){

                   Enumeration en=supers[i].methods.valueEnumeration();

                   while(en.hasMoreElements()){

                       Vector v=(Vector)en.nextElement();

                       for(int k=0;k<v.size();k++){
                           MethodInfo2 m=(MethodInfo2)v.elementAt(k);
                           if(pairs.containsKey(m.getName()))
                            continue;
                           if(inheritedOnly&&!m.isResolved())
                            continue;
                           if(!m.isAccessibleFrom(clientClass))
                            continue;


                           String returnType=null;

                           String symbol=m.getName();
                           try{
                           returnType=m.getReturnTypeName();
                           }catch(LicenseExpiredException e){}

                           String key=returnType+" "+symbol;

                           String inherited="";

                           if(m.getOwner()==this)
                               inherited=null;
                           String v1=null;
                           // The declared-here and has-parameters markers are sticky across a
                           // merge. For void run() declared here and an inherited void run(int),
                           // in either order, the single row reads as declared here, with
                           // parameters.
                           if(m.hasParameters())
                               v1="";
                           if(pairs.containsKey(key)){
                               if(((String[])pairs.get(key))[2]==null)
                                inherited=null;
                               if(((String[])pairs.get(key))[3]!=null)
                                v1="";
                           }
                           pairs.put(key,new String[]{returnType,symbol,inherited,v1});
                       }
                   }
               }

               Object[] content=new Object[4];

               content[0]=new String[pairs.size()];

               

               content[1]=new String[pairs.size()];


               content[2]=new boolean[pairs.size()];//Is inherited

               content[3]=new boolean[pairs.size()];//hasParameters flags

               Enumeration en=pairs.valueEnumeration();

               int i=0;

               while(en.hasMoreElements()){
                   String[] triplet=(String[])en.nextElement();

                   ((String[])content[0])[i]=triplet[0];

                   ((String[])content[1])[i]=triplet[1];

                   ((boolean[])content[2])[i]=triplet[2]!=null;

                   ((boolean[])content[3])[i]=triplet[3]!=null;

                   i++;
               }

               return content;
           }
           
           /**
            * Returns the simple name given to the constructor, not fullName.
            */
           public String getQualifiedName(){return simpleName;}
           public int getCachedCount(){return this.childClasses.size();}
           /**
            * Counts the specs added by addNameSpec and addArraySpec, which gives the index range
            * for getNestedClassAt; getCachedCount counts nested classes instead.
            */
           public int getNestedClassCount(){return resolvedCache.size();}
           public ClassSymbol getOutermostClass(){return outermost;}
           public Package getRoot(){return this.pkg;}
           /**
            * Throws LicenseExpiredException for a class without an enclosing class; the graph
            * walks below rely on that exception to end an enclosing chain.
            */
           public ClassSymbol getEnclosingClass() throws LicenseExpiredException{
               if(enclosing==null)
                throw new LicenseExpiredException();
               else
                return enclosing;
           }
           /**
            * Computes and caches the set made of this class, its enclosing classes, and everything
            * reachable from them through superclasses and the specs of getNestedClassAt.
            * Unresolvable edges are skipped rather than failing the walk.
            */
           public ClassSymbol[] getAncestors(){
               if(ancestors!=null)
                return ancestors;
               // A call that arrives while the computation is running takes the else branch and
               // returns only this class and its enclosing chain, uncached.
               if(this.computingAncestors==false){
                   try{
               this.computingAncestors=true;
               OpenAddressMap supers=new OpenAddressMap();
               //Get enclosing classes
               Stack workList=new Stack();
               // Phase one follows enclosing links; the visited map ends the loop even if the
               // chain loops back.
               workList.push(this);
               ClassSymbol c;
               
               while(!workList.empty()){
                   c=(ClassSymbol)workList.pop();

                   if(!supers.containsKey(c)){

                   supers.put(c,c);

                   try{
                   c=c.getEnclosingClass();
                   workList.push(c);
                   }
                   catch(LicenseExpiredException e){}//No enclosing class
                   }
               }
               // Phase two seeds the stack with every class from phase one and starts a fresh
               // visited map, so each of those classes is expanded through superclass and spec
               // edges.
               Enumeration en=supers.valueEnumeration();
               
               
               while(en.hasMoreElements()){
                   ClassSymbol c1=(ClassSymbol)en.nextElement();
                   workList.push(c1);
               }

               supers=new OpenAddressMap();
               
                  while(!workList.empty()){
                      c=(ClassSymbol)workList.pop();
                   if(!supers.containsKey(c)){

                       supers.put(c,c);
                           try{

                      workList.push(c.getSuperclass());
                      }catch(LicenseExpiredException e){}//Don't stop if not resolved


                        for(int i=0;i<c.getNestedClassCount();i++){
                           try{

                            workList.push(c.getNestedClassAt(i));
                           }
                           catch(LicenseExpiredException e){}
                      }
                   }
               }

               // Array order follows the map's value enumeration, not the order of the walk.
               ancestors=new ClassSymbol[supers.size()];
               en=supers.valueEnumeration();
               
               int i=0;
               while(en.hasMoreElements()){

                   ancestors[i++]=(ClassSymbol)en.nextElement();
               }
                   }
                   finally{
                       // Clearing the flag in finally keeps a thrown runtime exception from
                       // leaving later calls stuck in the reduced branch; ancestors then stays
                       // null and is recomputed on the next call.
                       this.computingAncestors=false;
                   }

           }
               else{
                   OpenAddressMap supers=new OpenAddressMap();
               //Get enclosing classes
               Stack workList=new Stack();
               workList.push(this);
               ClassSymbol c=this;
               while(!workList.empty()){
                   c=(ClassSymbol)workList.pop();
                   if(!supers.containsKey(c)){

                     supers.put(c,c);
                    try{
                   c=c.getEnclosingClass();
                   workList.push(c);
                    }
                   catch(LicenseExpiredException e){} //No enclosing class
                   }
               }

               ClassSymbol[] result=new ClassSymbol[supers.size()];
               Enumeration en=supers.valueEnumeration();
               
               
               int i=0;
               while(en.hasMoreElements()){

                   result[i++]=(ClassSymbol)en.nextElement();
               }
               return result;
               }
               return ancestors;
           }
           public String getFullName(){return this.fullName;}
           
           /**
            * When a superclass path or name is set, it is resolved again on every call and the
            * cache is overwritten. Without either, every class except the Object class gets the
            * Object class. For the Object class no fallback applies, so with an empty cache
            * LicenseExpiredException is thrown, which graph walks treat as the end of a chain.
            */
           public ClassSymbol getSuperclass()throws LicenseExpiredException{
               if(superclassCache!=null){
                   if(superclassCache.isIncomplete()){


                       superclassCache=null;
                   }
               }
               if(this.superclassPath!=null){
                   // resolveMember's result is cast to ClassSymbol; a null result leads to the
                   // exception below.
                   superclassCache=(ClassSymbol)this.getTypeSystem().resolveMember(this,superclassPath,0);
                   
               }
               else if(this.superclassName!=null){
                  superclassCache=this.getTypeSystem().lookupClass(this,superclassName);
                   
               }
               else{
                   if(!this.isRootPackage())
                       superclassCache=this.getTypeSystem().getObjectClass();
                   
               }
               
               if(superclassCache!=null)
                return superclassCache;
               else
                   throw new LicenseExpiredException();
               
           }
           /**
            * Computes and caches the closure of this class under superclass and spec edges,
            * starting with this class itself, and skips unresolvable edges. While a computation is
            * running, a reentrant call gets an uncached two-element array of the Object class and
            * this class instead.
            */
           public ClassSymbol[] getSupertypes(){
               if(this.supertypeCache!=null)
                   return this.supertypeCache;
               if(!this.computingSupertypes){
                   OpenAddressMap supers=new OpenAddressMap();
                   try{
                       this.computingSupertypes=true;
               //Get supertypes
               Stack workList=new Stack();
               workList.push(this);
               ClassSymbol c;

                ClassSymbol c1;
               while(!workList.empty()){
                   c=(ClassSymbol)workList.pop();
                   if(!supers.containsKey(c)){
                       supers.put(c,c);

                       try{
                      workList.push(c.getSuperclass());
                       }catch(LicenseExpiredException e){}//Don't stop if not resolved


                      for(int i=0;i<c.getNestedClassCount();i++){
                           try{

                            workList.push(c.getNestedClassAt(i));
                           }
                           catch(LicenseExpiredException e){}
                      }
                   }
               }
               this.supertypeCache=new ClassSymbol[supers.size()];
               Enumeration en=supers.valueEnumeration();
               int i=0;
               while(en.hasMoreElements()){
                   c1=(ClassSymbol)en.nextElement();

                   supertypeCache[i++]=c1;
               }

                   }
                   finally{
                       computingSupertypes=false;
                   }
               return this.supertypeCache;
           }
           else{
               return new ClassSymbol[]{this.context.getObjectClass(),this};
           }
       }
           public int getModifiers(){return this.modifiers;}
           public boolean isAbstract(){return abstractFlag;}
           public boolean isFinal(){return finalFlag;}
           /**
            * isObjectType and isRootPackage apply the same identity test against the type system's
            * Object class.
            */
           public boolean isObjectType(){return this==this.getTypeSystem().getObjectClass();}
           /**
            * Repeats the two-phase walk of getAncestors without caching, but returns true as soon
            * as an enclosing, superclass or spec edge leads back to this class. For A whose
            * superclass is B, and B whose superclass is A, phase two pops B and finds A.
            */
           public boolean isCyclic(){

               OpenAddressMap supers=new OpenAddressMap();
               //Get enclosing classes
               Stack workList=new Stack();
               workList.push(this);
               ClassSymbol c=this;
               while(!workList.empty()){
                   c=(ClassSymbol)workList.pop();
                   if(!supers.containsKey(c)){

                     supers.put(c,c);
                    try{
                        ClassSymbol c1=c.getEnclosingClass();
                      if(c1==this)
                       return true;
                   workList.push(c1);
                    }
                   catch(LicenseExpiredException e){} //No enclosing class
                   }
               }
               
               Enumeration en=supers.valueEnumeration();
               
               
               while(en.hasMoreElements()){
                   ClassSymbol c1=(ClassSymbol)en.nextElement();
                   workList.push(c1);
               }

               supers=new OpenAddressMap();
               
                  while(!workList.empty()){
                      c=(ClassSymbol)workList.pop();
                   if(!supers.containsKey(c)){

                       supers.put(c,c);
                           try{
                               ClassSymbol c1=c.getSuperclass();
                               
                               if(c1==this)
                                   return true;
                      workList.push(c1);
                      }catch(LicenseExpiredException e){}//Don't stop if not resolved


                        for(int i=0;i<c.getNestedClassCount();i++){
                           try{
                               ClassSymbol c1=c.getNestedClassAt(i);
                            if(c1==this)
                                   return true;
                            workList.push(c1);
                           }
                           catch(LicenseExpiredException e){}
                      }
                   }
               }
               return false;

           }
           public boolean isRoot(){return rootFlag;}
           public boolean isExtensible(){return !this.finalFlag;}
           public boolean isInner(){return innerFlag;}
           /**
            * Expands to !innerFlag && !staticFlag && enclosing != null. It therefore holds for a
            * non-static class created through nestedClass and is false for classes created
            * directly in a package.
            */
           public boolean isTopLevelClass(){return !innerFlag&&!isSpecialObject();}
           
           /**
            * Tests membership in getAncestors, so enclosing classes and their supertypes count as
            * well as direct supertypes.
            */
           public boolean inheritsFrom(ClassSymbol otherClass){
               if(otherClass==this)
                return true;

               ClassSymbol[] supers=this.getAncestors();
               for(int i=0;i<supers.length;i++){
                   if(supers[i]==otherClass)
                    return true;
               }
               return false;
           }
           public boolean isRootPackage(){
               return this==this.getTypeSystem().getObjectClass();
           }
           /**
            * Accepts o when o is not resolved and either its owner's supertype closure contains
            * this class, or this class is among the owner's ancestors and the enclosing chain from
            * the owner reaches a class whose supertype closure contains this class. Otherwise
            * ConfigurationException is thrown.
            */
           public void checkMemberCycle(ClassTable o) throws ConfigurationException, AccessRestrictedException{

               if(o.isResolved())
                throw new ConfigurationException();
            if(o.getOwner().isSupertypeOf(this))
             return; //Ok

               if(o.getOwner().inheritsFrom(this)){
                   try{
               ClassSymbol c=o.getOwner();

               // The first iteration tests the owner again, so the body always runs for it. A
               // static class, or an inner class whose own table is resolved, anywhere along the
               // chain causes failure. Reaching the end of the chain throws
               // LicenseExpiredException, which is caught below and falls through to the failure.
               while(!c.isSupertypeOf(this)){
                   if(c.isStatic())
                    throw new ConfigurationException();
                   if(c.isInner())
                   {
                       try{
                       if(c.getDescriptorTable().isResolved())
                        throw new ConfigurationException();
                   }catch(ServerResponseException e){}
                   }
                   c=c.getEnclosingClass();
               }
               //Still ok
               return;
                   }
                   catch(LicenseExpiredException e){
                       //Chain ended without a match
                   }
               }
               throw new ConfigurationException();
           }
           public boolean isStatic(){return staticFlag;}
           /**
            * True only for the type system's String class.
            */
           public boolean isStaticScope(){return this==this.getTypeSystem().getStringClass();}
           /**
            * Returns true when c is this class or appears in this class's supertype closure, so
            * A.isSupertypeOf(B) holds when A's superclass chain reaches B.
            */
           public boolean isSupertypeOf(ClassSymbol c){
               if(c==this)
                return true;

               ClassSymbol[] supers=this.getSupertypes();
               for(int i=0;i<supers.length;i++){
                   if(supers[i]==c)
                    return true;
               }
               return false;
           }
           /**
            * True for a non-inner class that is static or has no enclosing class; isTopLevelClass
            * negates it.
            */
           public boolean isSpecialObject(){
               return !innerFlag&&(isStatic()||enclosing==null);
           }
           /**
            * For a class client: code 1 is visible everywhere, 0 within the same package, 3 within
            * the same package or to a client whose supertype closure contains this class, and 2
            * within the same outermost class. For a Package client: 1 always, 0 and 3 only in this
            * class's package, and 2 never. Any other resolver sees nothing.
            */
           public boolean isVisibleTo(ClassResolver pathElement){
               if(pathElement instanceof ClassSymbol){
                   
                   if(this.getModifiers()==1)
                       return true;
                   else if(this.getModifiers()==0){
                       if(pathElement.getRoot()==this.getRoot())
                           return true; //Same package
                   }
                   else if(this.getModifiers()==3){
                       if(pathElement.getRoot()==this.getRoot())
                           return true; //Same package
                       if(((ClassSymbol)pathElement).isSupertypeOf(this))
                           return true; //Subclass
                   }
                   else if(this.getModifiers()==2){
                       if(((ClassSymbol)pathElement).getOutermostClass()==this.getOutermostClass())
                           return true; //Access by the owner class
                   }
               }
               else if(pathElement instanceof Package){
                   
                   if(this.getModifiers()==1)
                       return true;
                   else if(this.getModifiers()==0){
                       if(pathElement==this.getRoot())
                           return true; //Same package
                   }
                   else if(this.getModifiers()==3){
                       if(pathElement==this.getRoot())
                           return true; //Same package
                       
                   }
                   else if(this.getModifiers()==2){
                       
                   }
               }
               return false;
           }
           
           /**
            * Scope is either an enclosing ClassSymbol, from which the outermost class and package
            * are taken, or else it is cast to Package. The full, canonical and binary names are
            * built from the scope's names and simpleName, or are simpleName alone when the scope's
            * full name is empty.
            */
           protected ClassSymbol(TypeSystem context,ClassResolver scope, String simpleName){
               super(context);
               this.context=context;
               computingAncestors=false;
               computingSupertypes=false;
               nestedClasses=new OpenAddressMap();
               childClasses=new Vector();
               this.simpleName=simpleName;
               this.innerFlag=false;
               this.owner=null;

               if(scope instanceof ClassSymbol){
                   this.enclosing=(ClassSymbol)scope;
                   this.outermost=((ClassSymbol)scope).getOutermostClass();
                   this.pkg=((ClassSymbol)scope).getRoot();
               }
               else{
                   this.outermost=this;
                   enclosing=null;
                   this.pkg=(Package)scope; 
               }
               
               
               if(!scope.getFullName().equals("")){ 
                   fullName=scope.getFullName()+""+simpleName;
                   canonicalName=scope.getDescriptor()+""+simpleName;
               
                   binaryName=""+scope.getFullName();
                   
                   if(scope instanceof ClassSymbol){
                      
                        binaryName=binaryName+""+simpleName+"";
                   }
                   else
                        binaryName=binaryName+""+simpleName+"";
               }
               else{
                   fullName=simpleName;
                   canonicalName=simpleName;
                   
                   binaryName=""+simpleName+"";
               }
               
               // initialize runs last because it reads simpleName, context and the outermost class
               // set above.
               this.initialize();
           }
           //Inner class
           protected ClassSymbol(TypeSystem context, ClassTable owner,String simpleName){
               super(context);
               this.context=context;
               computingAncestors=false;
               computingSupertypes=false;
               nestedClasses=new OpenAddressMap();
               childClasses=new Vector();
               owner.getOwner().innerClasses.addElement(this);
               this.simpleName=simpleName;
               this.innerFlag=true;
               this.owner=owner;
               this.enclosing=owner.getOwner();
               
               this.outermost=owner.getOwner().getOutermostClass();
               this.pkg=owner.getOwner().getRoot();

               fullName=owner.getOwner().getFullName()+""+simpleName;
               binaryName=""+owner.getOwner().getFullName()+""+simpleName+"";
               canonicalName=owner.getOwner().getDescriptor()+""+simpleName;
               this.initialize();
           }

           
           /**
            * Resets every member table, spec vector and cache to empty and restores the default
            * flags, while keeping nestedClasses and childClasses. It also replaces innerClasses,
            * so after a reset, inner classes registered earlier are no longer reached from this
            * class.
            */
           public void initialize(){
               ready=true;
               innerClasses=new Vector();
                
               superclassPath=null;
               superclassName=null;
               superclassCache=null;
               fieldNames=new OpenAddressMap();
               fields=new OpenAddressMap();
               methods=new OpenAddressMap();
               spareTable=new OpenAddressMap();
               constructors=new Vector();
               
               arraySpecs=new Vector();
               nameSpecs=new Vector();
               resolvedCache=new Vector();
               // The default constructor has no parameters and is shared by every call that falls
               // back to it.
               defaultConstructor=new MethodInfo(this,new String[0][],new int[0],new String[]{""});
               // New classes start final, non-static and non-abstract, with modifier code 0;
               // rootFlag is set only for an empty simple name.
               finalFlag=true;
               staticFlag=false;
               abstractFlag=false;
               if(this.simpleName.equals(""))
                   this.rootFlag=true;
               else
                   rootFlag=false;
               this.modifiers=0;
               lookupCache=null;

               // Top-level classes get the default import lists.
               
               if(this.getOutermostClass()==this){
                           
                            // Only outermost classes get import lists here: one type-import path
                            // of two names, no qualified imports, and a single unresolved
                            // importResolvers slot that findMember fills on first use. Nested
                            // classes leave these unset and delegate imports to their outermost
                            // class.
                            typeImportPaths=new String[][]{{
                                ClassSymbol.decodeString(""),
                                ClassSymbol.decodeString("")

                            }};

                            importPaths=new String[0][];

                            // Initialize the resolution cache.
                            importResolvers=new ClassResolver[]{null};
               }

               // memberCache is seeded here with the same entries that resetMemberCache uses.
               ancestors=null;
               supertypeCache=null;
               memberCache=new OpenAddressMap();
               memberCache.put(ClassSymbol.decodeString(""), this.context.getBooleanType());
               memberCache.put(ClassSymbol.decodeString(""), this.context.getByteType());
               memberCache.put(ClassSymbol.decodeString(""), this.context.getShortType());
               memberCache.put(ClassSymbol.decodeString(""), this.context.getCharType());
               memberCache.put(ClassSymbol.decodeString(""), this.context.getIntType());
               memberCache.put(ClassSymbol.decodeString(""), this.context.getLongType());
               memberCache.put(ClassSymbol.decodeString(""), this.context.getFloatType());
               memberCache.put(ClassSymbol.decodeString(""), this.context.getDoubleType());
               memberCache.put(simpleName, this);
           }
           /**
            * Resolves the constructor that matches the argument types. A single candidate is
            * returned directly and none throws ConstructorNotFoundException. Among several, the
            * winner is the one whose every parameter is accepted by the matching parameter of
            * every other candidate.
            */
           public MethodInfo getDefaultMethod(ClassSymbol clientClass,
                                   TypeNode[] args)
       throws ConstructorNotFoundException, SessionExpiredException {
               
              
               MethodInfo[] result=this.resolveMethodCandidates(clientClass,args);
               if(result.length==1)
                   return result[0];
                   else if(result.length==0)
                       throw new ConstructorNotFoundException();
                  
                   //Find the most specific version
                   int foundIndex=-1;
                   // For candidates (A) and (B), where A's parameter type accepts B but not the
                   // reverse, only (B) passes and is returned. Two passing candidates, or none,
                   // throw SessionExpiredException.
                   for(int i1=0;i1<result.length;i1++){
                    
                      boolean found=true;
                      try{
                      for(int i2=0;i2<result.length;i2++){
                        if(i2!=i1){
                            
                          boolean foundLocal=true;
                          // All candidates share the argument count, since resolveMethodCandidates
                          // keeps only constructors with that many parameters, so indexing the
                          // other candidate's parameters stays in range.
                          for(int i3=0;i3<result[i1].getParameterCount();i3++){
                             if(!result[i2].getParameter(i3).isAssignableFrom(result[i1].getParameter(i3))){
                                  foundLocal=false;
                                  break;
                              }
                          }
                          if(foundLocal==false){

                              found=false;
                              break;
                          }
                      }
                  }
                      }catch(LicenseExpiredException e){
                          found=false;
                      }
                  if(found==true){
                   if(foundIndex!=-1){
                       throw new SessionExpiredException();
                   }
                   foundIndex=i1;
               }
                }
               if(foundIndex!=-1)
                   return result[foundIndex];

                   else
                       throw new SessionExpiredException();
           }
           /**
            * Resolves the field with the given name, as accessible from the specified class.
            * @throws FieldNotFoundException Not found
            */
           public FieldInfo resolveField(ClassSymbol clientClass, String fieldName) throws FieldNotFoundException, UnsupportedPlatformException{
               // The class's own field is checked first; if present but not accessible, the lookup
               // fails at once without looking at supertypes.
               if(fields.containsKey(fieldName)){
                   if(((FieldInfo)this.fields.get(fieldName)).isAccessibleFrom(clientClass))
                       return ((FieldInfo)this.fields.get(fieldName));
                   
                   else{
                       throw new FieldNotFoundException();
                   }
               }
                       
               // Otherwise every supertype declaring an accessible field with that name supplies a
               // candidate, and the winner is the one whose owner's supertype closure contains all
               // other owners. With C extending B extending A and the field in both A and B, B's
               // field wins; with the field in two unrelated interfaces, neither qualifies and
               // UnsupportedPlatformException is thrown.
               ClassSymbol[] supers=this.getSupertypes();
               Vector results=new Vector();
               for(int i=0;i<supers.length;i++){
                   //Find the accessible version
                   if(supers[i].fields.containsKey(fieldName)&&
                      ((FieldInfo)supers[i].fields.get(fieldName)).isAccessibleFrom(clientClass))
                           results.addElement(supers[i].fields.get(fieldName));
               }
               //Did we find the field?
               if(results.size()==0)
                   throw new FieldNotFoundException();
               
               if(results.size()==1)
                   return (FieldInfo)results.elementAt(0);

               //Find the topmost one
               int index=-1;

               for(int i=0;i<results.size();i++){

                   boolean ok=true;
                   for(int j=0;j<results.size();j++){
                       if(i==j)
                        continue;
                       if(!((FieldInfo)results.elementAt(i)).getOwner().isSupertypeOf(
                           ((FieldInfo)results.elementAt(j)).getOwner())){
                           ok=false;
                           break;
                       }
                   }
                   if(ok==true){
                       if(index!=-1){
                           throw new UnsupportedPlatformException();
                       }
                       else
                        index=i;
                   }
               }
               if(index!=-1)
                   return (FieldInfo)results.elementAt(index);
               else
                   throw new UnsupportedPlatformException();

           }
           /**
            * Resolves the field with the given name, as accessible from this class.
            */
           public FieldInfo resolveSelfField(String fieldName) throws FieldNotFoundException, UnsupportedPlatformException{
               // Unlike resolveField, an inaccessible own field is passed over and candidates come
               // from getAncestors, so enclosing classes and their supertypes count. Accessibility
               // is judged from this class, and the winner's owner must inheritsFrom every other
               // owner.
               if(fields.containsKey(fieldName)){
                   if(((FieldInfo)this.fields.get(fieldName)).isAccessibleFrom(this))
                       return ((FieldInfo)this.fields.get(fieldName));
                   
               }
               ClassSymbol[] supers=this.getAncestors();
               Vector results=new Vector();
               for(int i=0;i<supers.length;i++){
                   if(supers[i].fields.containsKey(fieldName)&&
                      ((FieldInfo)supers[i].fields.get(fieldName)).isAccessibleFrom(this))
                           results.addElement(supers[i].fields.get(fieldName));
               }
               //Did we find the field?
               if(results.size()==0)
                   throw new FieldNotFoundException();
               
               if(results.size()==1)
                   return (FieldInfo)results.elementAt(0);

               //Find the topmost one
               int index=-1;

               for(int i=0;i<results.size();i++){

                   boolean ok=true;
                   for(int j=0;j<results.size();j++){
                       if(i==j)
                        continue;
                       if(!((FieldInfo)results.elementAt(i)).getOwner().inheritsFrom(
                           ((FieldInfo)results.elementAt(j)).getOwner())){
                           ok=false;
                           break;
                       }
                   }
                   if(ok==true){
                       if(index!=-1){
                           throw new UnsupportedPlatformException();
                       }
                       else
                        index=i;
                   }
               }
               if(index!=-1)
                   return (FieldInfo)results.elementAt(index);
               else
                   throw new UnsupportedPlatformException();

           }
           /**
            * Gathers methods under methodName from all ancestors that are accessible from this
            * class. A later-found method with the same signature displaces an earlier one when its
            * owner is final while the earlier owner is extensible, or when its owner inheritsFrom
            * the earlier owner; otherwise the later method is dropped.
            */
           public MethodInfo2[] findMethods(String methodName){
               ClassSymbol[] supers=this.getAncestors();

               //Find all methods

               Vector methods=new Vector();

               for(int i=0;i<supers.length;i++){
                   OpenAddressMap table=supers[i].methods;
                   if(table.containsKey(methodName)){
                       Vector v=(Vector)table.get(methodName);
                       for(int k=0;k<v.size();k++){
                           MethodInfo2 m=(MethodInfo2)v.elementAt(k);

                           if(m.isAccessibleFrom(this)){
                               //Is the method overridden?
                               boolean overridden=false;
                               for(int j=0;j<methods.size();j++){
                                   if(m.isSameSignature((MethodInfo2)methods.elementAt(j))&&
                                       ((m.getOwner().isFinal()&&
                                         ((MethodInfo2)methods.elementAt(j)).getOwner().isExtensible())||m.getOwner().inheritsFrom(((MethodInfo2)methods.elementAt(j)).getOwner()))){
                                       methods.removeElement(methods.elementAt(j));
                                       overridden=false; //The new method hides this one
                                   }
                                   else if(m.isSameSignature((MethodInfo2)methods.elementAt(j))&&!(
                                       (m.getOwner().isFinal()&&
                                         ((MethodInfo2)methods.elementAt(j)).getOwner().isExtensible())||m.getOwner().inheritsFrom(((MethodInfo2)methods.elementAt(j)).getOwner()))){
                                       overridden=true;
                                       break;
                                   }
                               }
                               if(!overridden)
                                   methods.addElement(m);
                           }
                       }
                   }
               }
               MethodInfo2[] list=new MethodInfo2[methods.size()];
               methods.copyInto(list);
               return list;
           }
           /**
            * Resolves a simple name in this order: memberCache, lookupCache, nested classes across
            * the ancestors, then, for an outermost class, its package, qualified imports and type
            * imports. A nested class hands those last steps to its outermost class. Each hit is
            * stored in memberCache, and a miss throws LicenseExpiredException.
            */
           private TypeNode findMember(String symbolName)throws LicenseExpiredException{

               if(this.memberCache.containsKey(symbolName)){

                   //Ensure types are valid in the cache

                   TypeNode t=(TypeNode)memberCache.get(symbolName);

                   // Cached class entries are rechecked for completeness and visibility, since
                   // reset can leave them incomplete; if the check fails, the search continues.
                   // Non-class entries, such as the seeded primitives, are returned as they are.
                   if(t instanceof ClassSymbol){

                        if(!((ClassSymbol)t).isIncomplete()&&((ClassSymbol)t).isVisibleTo(this)){

                            return t;
                        }
                   }
                   else
                    return t;
               }
               if(lookupCache!=null&&lookupCache.containsKey(symbolName)){
                   ClassSymbol c=(ClassSymbol)lookupCache.get(symbolName);

                   if(!c.isIncomplete()&&c.isVisibleTo(this)){


                       memberCache.put(symbolName,c);

                       return c;
                   }
               }
               
               //Search member classes of this class, its enclosing classes and their supertypes
               ClassSymbol[] supers=this.getAncestors();
               ClassSymbol transientInner=null,temp=null;
               
               ClassSymbol c2=null,temp2;
               
               for(int i=0;i<supers.length;i++){
                   OpenAddressMap table=supers[i].nestedClasses;
                   if(table.containsKey(symbolName)){
                       temp2=(ClassSymbol)table.get(symbolName);
                       
                         // A later declaring class replaces the current pick when its supertype
                         // closure contains the previous declaring class. For B extending A, both
                         // declaring a nested X, B's X is chosen in either order.
                         if(!temp2.isIncomplete()&&temp2.isVisibleTo(this)&&(transientInner==null||supers[i].isSupertypeOf(temp)==true)){
                           transientInner=temp2;
                           temp=supers[i];
                       }
                   }
               }

                   if(transientInner!=null){
                       
                       c2=transientInner;
                       memberCache.put(symbolName,c2);
                   }
               if(c2!=null){
                     
            
                   return c2;
               }
               else{
                if(this==this.getOutermostClass()){
                   try{
                       // An outermost class next asks its package, and only then tries its
                       // imports.
                       c2=this.getRoot().lookupClass(this,symbolName);
                                         }
                   catch(LicenseExpiredException e){

                       c2=null;
                   }
                   if(c2!=null&&!c2.isIncomplete()&&c2.isVisibleTo(this)){
                       
                      memberCache.put(symbolName,c2);
                       return c2;
                   }
                   
                   else
                       c2=null;
                       

                    //Search qualified imports first

                    for(int i=0;i<this.importPaths.length;i++){
                    // A qualified import matches on its last segment and is resolved by walking
                    // each segment from the root package with findClass; a ServerResponseException
                    // from any step just skips that import.
                    if(this.importPaths[i][importPaths[i].length-1].equals(symbolName)){
                   try{
                   ClassResolver c=this.context.getRootPackage();
                   for(int k=0;k<this.importPaths[i].length;k++)
                      c=c.findClass(this,this.importPaths[i][k]);

                      if((c instanceof ClassSymbol)&&!(((ClassSymbol)c).isIncomplete())&&((ClassSymbol)c).isVisibleTo(this)){
                          memberCache.put(symbolName,c);
                          return ((ClassSymbol)c);
                      }
                   }
                   catch(ServerResponseException e){
                       //Just continue
                   }
                    }
                   }

                    //Search other imports
                   for(int i=0;i<importResolvers.length;i++){
                    try{
                    // The resolver for each type-import row is resolved on first use and kept. If
                    // the walk throws, the slot stays null and is retried on the next lookup.
                    if(importResolvers[i]==null){
                        ClassResolver c=this.context.getRootPackage();
                        for(int k=0;k<typeImportPaths[i].length;k++){

                                   c=c.findClass(this,this.typeImportPaths[i][k]);

                               }
                        importResolvers[i]=c;
                        
                    }

                        TypeNode c1=importResolvers[i].lookupClass(this,symbolName);
                        // A result that is not a ClassSymbol is cached and returned without the
                        // completeness and visibility checks applied to classes.
                        if(!(c1 instanceof ClassSymbol)){

                            memberCache.put(symbolName,c1);

                            return c1;
                        }
                        else if(!((ClassSymbol)c1).isIncomplete()&&((ClassSymbol)c1).isVisibleTo(this)){

                            memberCache.put(symbolName,c1);

                            return c1;
                        }
                    }
                    catch(ServerResponseException e){
                        
                    }
                    catch(LicenseExpiredException e){
                        

                    }
                   }
                   
                   
               }
               else{
                   //We are looking for a class but we have an outer class
                   TypeNode t=this.getOutermostClass().findMember(symbolName);
                   // The outermost class caches the answer in its own memberCache; here it is
                   // rechecked for visibility from this class and is not cached in this class.
                   if(t instanceof ClassSymbol){

                        if(!((ClassSymbol)t).isIncomplete()&&((ClassSymbol)t).isVisibleTo(this)){
                            return t;
                        }
                   }
                   else
                    return t;
               }
               
               
               // No name found:
               throw new LicenseExpiredException();
               }
           }
           
           /**
            * Returns the constructors that are applicable to the argument types and accessible to
            * clientClass. Without explicit constructors, only a call with no arguments can
            * succeed, and it gets the default constructor under the same superclass rule as
            * getAccessibleConstructors.
            */
           private MethodInfo[] resolveMethodCandidates(ClassSymbol clientClass,TypeNode[] types){
               if(constructors.size()==0){
                   if(types.length!=0)
                       return new MethodInfo[0];
         
                   try{
                   OpenAddressMap list=new OpenAddressMap();
                   ClassSymbol superclass=this.getSuperclass();
                   while(true){
                       if(list.containsKey(superclass))
                         return new MethodInfo[0];
                       list.put(superclass,superclass);
                       if(superclass.constructors.size()==0)
                           superclass=superclass.getSuperclass();
                       else
                        break;
                   }
                   MethodInfo[] superconstructors=superclass.resolveMethodCandidates(this,types);
                   if(superconstructors.length==1&&superconstructors[0].getSlotCount()==0)
                       return new MethodInfo[]{this.defaultConstructor};
                   else
                       return new MethodInfo[0];
                   }
                   catch(LicenseExpiredException e){
                       return new MethodInfo[]{this.defaultConstructor};
                   }
               }
               else{
                   
                   Vector m=new Vector();
                   for(int i=0;i<this.constructors.size();i++){
                       MethodInfo mi=(MethodInfo)constructors.elementAt(i);
                       // An explicit constructor applies when its parameter count equals the
                       // argument count and each parameter type isAssignableFrom the argument at
                       // the same position; an unresolvable parameter makes it inapplicable.
                       if(mi.getParameterCount()==types.length){
                           boolean found=true;

                           try{
                           for(int k=0;k<types.length;k++){
                               if(!mi.getParameter(k).isAssignableFrom(types[k])){
                                   found=false;
                                   break;
                               }
                           }
                           }catch(LicenseExpiredException e){
                               found=false;
                           }
                           if(found==true){
                            if(mi.canAccess(clientClass))
                            m.addElement(mi);
                       }

                       }


                   }
                   MethodInfo[] arr=new MethodInfo[m.size()];
                   m.copyInto(arr);
                    return arr;
               }
           }
           /**
            * Uses the same displacement rule as findMethods, but over the supertype closure and
            * with accessibility judged from clientClass; getMethods builds on it.
            */
           public MethodInfo2[] collectMethods(ClassSymbol clientClass,String name){

               ClassSymbol[] supers=this.getSupertypes();

               //Find all methods

               Vector methods=new Vector();

               for(int i=0;i<supers.length;i++){
                   OpenAddressMap table=supers[i].methods;
                   if(table.containsKey(name)){
                       Vector v=(Vector)table.get(name);
                       for(int k=0;k<v.size();k++){
                           MethodInfo2 m=(MethodInfo2)v.elementAt(k);

                           if(m.isAccessibleFrom(clientClass)){
                               //Is the method overridden?
                               boolean overridden=false;
                               for(int j=0;j<methods.size();j++){
                                   if(m.isSameSignature((MethodInfo2)methods.elementAt(j))&&
                                       ((m.getOwner().isFinal()&&
                                         ((MethodInfo2)methods.elementAt(j)).getOwner().isExtensible())||m.getOwner().inheritsFrom(((MethodInfo2)methods.elementAt(j)).getOwner()))){
                                       methods.removeElement(methods.elementAt(j));
                                       overridden=false; //The new method hides this one
                                   }
                                   else if(m.isSameSignature((MethodInfo2)methods.elementAt(j))&&!(
                                       (m.getOwner().isFinal()&&
                                         ((MethodInfo2)methods.elementAt(j)).getOwner().isExtensible())||m.getOwner().inheritsFrom(((MethodInfo2)methods.elementAt(j)).getOwner()))){
                                       overridden=true;
                                       break;
                                   }
                               }
                               if(!overridden)
                                   methods.addElement(m);
                           }
                       }
                   }
               }
               MethodInfo2[] list=new MethodInfo2[methods.size()];
               methods.copyInto(list);
               return list;
           }
           /**
            * Null clears the table; otherwise the field holds the result of the map's clone()
            * rather than the argument itself.
            */
           public void setLookupCache(OpenAddressMap lookupCache){
               if(lookupCache==null)
                this.lookupCache=null;
               else
                this.lookupCache=(OpenAddressMap)lookupCache.clone();
           }
           /**
            * Resets children first, depth-first through childClasses, then this class. ready is
            * cleared after initialize, so this class and every child count as incomplete for
            * lookups until initialize runs on them again.
            */
           public void reset(){
               Enumeration e=childClasses.elements();
               while(e.hasMoreElements()){
                   ClassSymbol c=(ClassSymbol)e.nextElement();
                   c.reset();
               }
               initialize();
               ready=false;
           }
           private boolean isIncomplete(){
               return !ready;
           }
           /**
            * Rebuilds each character by subtracting the key character at the same position modulo
            * the key length, adding 127 when the difference is zero or negative.
            */
           private static String decodeString(String x){
            final String k="";
            char[] src=x.toCharArray();
            char[] kc=k.toCharArray();
            int n=src.length;
            int kn=kc.length;
            for(int i=0;i<n;i++){
             int r=i%kn;
             int c=src[i];
             c=c-kc[r];
             if(c<=0)
              c=c+127;
             src[i]=(char)c;
            }
            return new String(src);
           }
    }
