/*
 * Handles script opcodes 7500 to 7507, which search table indexes, walk or index into the results,
 * and read tuple fields from table rows, all through the Interpreter's int and string stacks. A
 * search by 7500 or 7504 leaves its results in TableIndex.matches, an iterator in
 * TableIndex.resultIterator and the searched table in client.searchTable. 7501 steps that
 * iterator, 7506 reads matches by position, and 7507 narrows matches and requires a prior search
 * of the same table. 7502, 7503 and 7505 read rows directly and leave the search state alone.
 * executeOp returns 1 for a handled opcode and 2 for any other, and wraps runtime failures with
 * ErrorWrapper.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

public class TupleScriptOps {

   static final int BIT_8 = 8;
   static final int BIT_2 = 2;
   static final int BIT_1 = 1;
   static final int BIT_16 = 16;
   static final int VALUE_507 = 507;
   static final int BIT_64 = 64;
   static final int BIT_128 = 128;
   static final int BIT_32 = 32;
   // 2 * PI / 16384
   static final double RADIANS_PER_UNIT = 0.0003834951969714103D;
   static final int BIT_256 = 256;

   // The stack sizes are stored scaled: each step of the added or subtracted constant moves one slot.
   static int executeOp(int opcode, OpcodeContext args, boolean flag, int guard) {
      // Most branches throw IllegalStateException unless guard is above 537171143; a pop
      // decrements the size and then indexes, while a push increments it and indexes one below.
      try {
         int definitionId;
         if(7500 == opcode) {
            // The key is popped first and the packed context second, so the script pushes the
            // context before the key.
            Object key = IntBoxer.boxValue(Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979], 767690858);
            int context = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
            // A context with no column index throws RuntimeException, which the outer catch wraps.
            TableIndex tupleCategory = TableIndex.getColumnIndex(context, (byte)-21);
            if(null == tupleCategory) {
               throw new RuntimeException();
            }

            // The search uses the slot packed in the context, and the context's page becomes the
            // current search table.
            TableIndex.matches = tupleCategory.find(key, PackedBits.unpackSlot(context), 1040343492);
            if(null != TableIndex.matches) {
               client.searchTable = PackedBits.unpackPage(context) * -1224938371;
               TableIndex.resultIterator = TableIndex.matches.iterator();
               if(opcode == 7500) {
                  if(guard <= 537171143) {
                     throw new IllegalStateException();
                  }

                  // Pushes the match count; the new iterator starts before the first match, ready
                  // for 7501.
                  Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = TableIndex.matches.size();
               }
            } else {
               // With no matches the search table gets a fixed scaled value, the iterator is
               // cleared and 0 is pushed; matches stays null, so a later 7507 throws.
               client.searchTable = 1224938371;
               TableIndex.resultIterator = null;
               if(7500 == opcode) {
                  if(guard <= 537171143) {
                     throw new IllegalStateException();
                  }

                  Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
               }
            }

            return 1;
         } else if(7501 == opcode) {
            if(guard <= 537171143) {
               throw new IllegalStateException();
            }

            if(null != TableIndex.resultIterator) {
               if(guard <= 537171143) {
                  throw new IllegalStateException();
               }

               // Pushes the next match id, or -1 when there is no iterator or every match has been
               // read.
               if(TableIndex.resultIterator.hasNext()) {
                  if(guard <= 537171143) {
                     throw new IllegalStateException();
                  }

                  Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = ((Integer)TableIndex.resultIterator.next()).intValue();
                  return 1;
               }
            }

            Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = -1;
            return 1;
         } else if(7502 == opcode) {
            if(guard <= 537171143) {
               throw new IllegalStateException();
            }

            // Pops three values at once, the row id, the packed column and the tuple index, read
            // from the deepest slot up.
            ItemContainerStore.lastContainerId -= 230642745;
            definitionId = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979];
            int packedColumn = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId + 1];
            int tupleIndex = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId + 2];
            // The packed column carries the table id, the column within it and a field index; a
            // negative field index selects all fields of the tuple.
            int tableId = PackedBits.unpackPage(packedColumn);
            int column = PackedBits.unpackKind(packedColumn);
            int fieldIndex = PackedBits.unpackSlot(packedColumn);
            TableRowConfig scriptLoader = TableRowConfig.getRowOrDefault(definitionId);
            ConfigDefinition tupleDefinition = ConfigDefinition.loadById(tableId);
            int[] fieldTypes = tupleDefinition.intArrays[column];
            int startIndex = 0;
            int endIndex = fieldTypes.length;
            // Example: three field types and field index 1 narrow the range to position 1 alone,
            // so one value is pushed; field index 3 throws the out-of-bounds error.
            if(fieldIndex >= 0) {
               if(guard <= 537171143) {
                  throw new IllegalStateException();
               }

               if(fieldIndex >= endIndex) {
                  throw new RuntimeException("Tuple index out-of-bounds. Requested: " + fieldIndex + ", Max: " + endIndex);
               }

               startIndex = fieldIndex;
               endIndex = fieldIndex + 1;
            }

            // The row's own values come first; a row with none falls back to the table's default
            // column values, if the table has any.
            Object[] objectData = TableRowConfig.getValuesOf(scriptLoader, column, -1761613139);
            if(objectData == null) {
               if(guard <= 537171143) {
                  throw new IllegalStateException();
               }

               if(tupleDefinition.objectArrays != null) {
                  if(guard <= 537171143) {
                     throw new IllegalStateException();
                  }

                  objectData = tupleDefinition.objectArrays[column];
               }
            }

            // With no values at all, one default is pushed per field in range, an empty string for
            // string types and TableIndex.defaultInt for the rest, and the tuple index is not
            // checked.
            if(null == objectData) {
               if(guard <= 537171143) {
                  throw new IllegalStateException();
               }

               for(int position = startIndex; position < endIndex; ++position) {
                  int fieldType = fieldTypes[position];
                  ArrayType type = ArrayType.forType(fieldType, (byte)-78);
                  if(ArrayType.STRING == type) {
                     if(guard <= 537171143) {
                        throw new IllegalStateException();
                     }

                     Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = "";
                  } else {
                     Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = TableIndex.defaultInt(fieldType, 360292489);
                  }
               }

               return 1;
            } else {
               // Values are stored flat, one tuple after another, so the count is the value length
               // divided by the field count, truncated.
               int tupleCount = objectData.length / fieldTypes.length;
               if(tupleIndex >= 0) {
                  if(guard <= 537171143) {
                     throw new IllegalStateException();
                  }

                  if(tupleIndex < tupleCount) {
                     for(int position = startIndex; position < endIndex; ++position) {
                        if(guard <= 537171143) {
                           throw new IllegalStateException();
                        }

                        // Example: with three fields, tuple index 2 and position 1 read value
                        // index 7.
                        int valueIndex = position + tupleIndex * fieldTypes.length;
                        ArrayType valueType = ArrayType.forType(fieldTypes[position], (byte)-8);
                        if(ArrayType.STRING == valueType) {
                           if(guard <= 537171143) {
                              throw new IllegalStateException();
                           }

                           Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = objectData[valueIndex];
                        } else {
                           int value = ((Integer)objectData[valueIndex]).intValue();
                           Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = value;
                        }
                     }

                     return 1;
                  }

                  if(guard <= 537171143) {
                     throw new IllegalStateException();
                  }
               }

               // A negative tuple index, or one not below tupleCount, ends here with
               // RuntimeException.
               throw new RuntimeException();
            }
         } else if(opcode == 7503) {
            if(guard <= 537171143) {
               throw new IllegalStateException();
            }

            // Pops two values, the row id and the packed column; the field index packed in the
            // column is ignored.
            ItemContainerStore.lastContainerId -= 153761830;
            definitionId = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979];
            int packedColumn = Interpreter.intStack[1 + ItemContainerStore.lastContainerId * 502205979];
            int tupleCount = 0;
            int tableId = PackedBits.unpackPage(packedColumn);
            int column = PackedBits.unpackKind(packedColumn);
            TableRowConfig row = TableRowConfig.getRowOrDefault(definitionId);
            ConfigDefinition table = ConfigDefinition.loadById(tableId);
            int[] fieldTypes = table.intArrays[column];
            Object[] values = TableRowConfig.getValuesOf(row, column, -1770105037);
            // Uses the same row-then-table fallback as 7502.
            if(values == null) {
               if(guard <= 537171143) {
                  throw new IllegalStateException();
               }

               if(table.objectArrays != null) {
                  if(guard <= 537171143) {
                     throw new IllegalStateException();
                  }

                  values = table.objectArrays[column];
               }
            }

            if(values != null) {
               if(guard <= 537171143) {
                  throw new IllegalStateException();
               }

               // Example: seven values over three field types give 2 tuples; with no values, 0 is
               // pushed.
               tupleCount = values.length / fieldTypes.length;
            }

            Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = tupleCount;
            return 1;
         } else if(7504 == opcode) {
            ItemContainerStore.lastContainerId -= 76880915;
            definitionId = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId];
            // Pops a table id and searches its index with key 0 and slot 0; a missing index
            // throws.
            TableIndex tupleCategory = TableIndex.getTableIndex(definitionId, 434216720);
            if(tupleCategory == null) {
               if(guard <= 537171143) {
                  throw new IllegalStateException();
               }

               throw new RuntimeException();
            } else {
               TableIndex.matches = tupleCategory.find(0, 0, -92157859);
               int size = 0;
               if(null != TableIndex.matches) {
                  if(guard <= 537171143) {
                     throw new IllegalStateException();
                  }

                  client.searchTable = definitionId * -1224938371;
                  TableIndex.resultIterator = TableIndex.matches.iterator();
                  // Only a non-null result replaces the iterator and the search table; with a null
                  // result, 0 is pushed and matches becomes null while the older iterator and
                  // search table stay.
                  size = TableIndex.matches.size();
               }

               if(7504 == opcode) {
                  Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = size;
               }

               return 1;
            }
         } else if(opcode == 7505) {
            if(guard <= 537171143) {
               throw new IllegalStateException();
            }

            definitionId = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
            TableRowConfig scriptLoader = TableRowConfig.getRowOrDefault(definitionId);
            // Pushes the row's tableId field, read through its multiplier.
            Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = -151835161 * scriptLoader.tableId;
            return 1;
         } else if(7506 == opcode) {
            if(guard <= 537171143) {
               throw new IllegalStateException();
            }

            // Pops a position into the current matches and pushes the id found there, or -1 when
            // there are no matches or the position is negative or past the end; the iterator does
            // not move.
            definitionId = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
            int result = -1;
            if(TableIndex.matches != null) {
               if(guard <= 537171143) {
                  throw new IllegalStateException();
               }

               if(definitionId >= 0) {
                  if(guard <= 537171143) {
                     throw new IllegalStateException();
                  }

                  if(definitionId < TableIndex.matches.size()) {
                     if(guard <= 537171143) {
                        throw new IllegalStateException();
                     }

                     result = ((Integer)TableIndex.matches.get(definitionId)).intValue();
                  }
               }
            }

            Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = result;
            return 1;
         } else if(opcode == 7507) {
            if(guard <= 537171143) {
               throw new IllegalStateException();
            }

            // Takes the key and the context in the same order as 7500.
            Object key = IntBoxer.boxValue(Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979], 767690858);
            int context = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
            TableIndex index = TableIndex.getColumnIndex(context, (byte)1);
            if(null == index) {
               if(guard <= 537171143) {
                  throw new IllegalStateException();
               }

               throw new RuntimeException();
            } else {
               // The context's page must equal the current search table read back from
               // client.searchTable, and a search result must exist; either failure throws.
               if(PackedBits.unpackPage(context) != client.searchTable * 2105339093) {
                  if(guard <= 537171143) {
                     throw new IllegalStateException();
                  }

                  throw new RuntimeException();
               }

               if(TableIndex.matches == null) {
                  if(guard <= 537171143) {
                     throw new IllegalStateException();
                  }

                  throw new RuntimeException();
               }

               List found = index.find(key, PackedBits.unpackSlot(context), -561174050);
               // matches is copied first, so retainAll or clear never changes the list the earlier
               // find returned; for example, matches 4, 7, 9 with found 7, 9, 12 leave 7, 9.
               TableIndex.matches = new LinkedList(TableIndex.matches);
               if(null != found) {
                  if(guard <= 537171143) {
                     throw new IllegalStateException();
                  }

                  TableIndex.matches.retainAll(found);
               } else {
                  TableIndex.matches.clear();
               }

               // A fresh iterator restarts 7501 over the narrowed set, and the new count is
               // pushed.
               TableIndex.resultIterator = TableIndex.matches.iterator();
               if(opcode == 7507) {
                  Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = TableIndex.matches.size();
               }

               return 1;
            }
         } else {
            // Opcodes outside 7500..7507 return 2 and leave the stacks unchanged.
            return 2;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "ud.cl(" + ')');
      }
   }

   TupleScriptOps() throws Throwable {
      // Throws on construction, so the class is used only through executeOp.
      throw new Error();
   }
}
